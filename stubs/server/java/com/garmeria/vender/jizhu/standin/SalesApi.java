package com.garmeria.vender.jizhu.standin;

/**
 * The stand-in back end's endpoints of the sales area.
 */
class SalesApi {

    static void register(BackEnd backEnd) {
    }
}
