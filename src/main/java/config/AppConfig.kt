package config

object AppConfig {
    /** When true, the messages tab leaves screenshots allowed. */
    var disableSecureFlag = false
}
