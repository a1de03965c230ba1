package com.garmeria.vender.jizhu.standin;

/**
 * The stand-in back end's endpoints of the help-poor area.
 */
class HelpPoorApi {

    static void register(BackEnd backEnd) {
    }
}
