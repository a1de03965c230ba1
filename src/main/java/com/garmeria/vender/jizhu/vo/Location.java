/*
 * Plain holder for a position's latitude, longitude and city name.
 */
package com.garmeria.vender.jizhu.vo;

/**
 * 定位信息
 */
public class Location {
    public double latitude;
    public double longitude;
    public String city;
}
