package com.garmeria.vender.jizhu.standin;

/**
 * The stand-in back end's endpoints of the operation area.
 */
class OperationApi {

    static void register(BackEnd backEnd) {
    }
}
