package com.garmeria.vender.jizhu.standin;

/**
 * The stand-in back end's endpoints of the replenishment area.
 */
class ReplenishmentApi {

    static void register(BackEnd backEnd) {
    }
}
