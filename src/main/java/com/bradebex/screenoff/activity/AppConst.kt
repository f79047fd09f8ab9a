package com.bradebex.screenoff.activity

/**
 * MainActivity writes and ActionActivity reads this same file, key and default.
 */
class AppConst {

    companion object {
        const val PREF_NAME: String = "com.bradebex.screenoff.pref"
        const val PREF_DELAY: String = "PREF_DELAY"
        const val DEFAULT_DELAY: Int = 30
    }
}
