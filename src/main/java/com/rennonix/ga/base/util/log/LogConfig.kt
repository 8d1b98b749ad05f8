package com.rennonix.ga.base.util.log

data class LogConfig(var filePrefix: String = "",
                     var cacheDir: String = "",
                     var fileDir: String = "",
                     var fileSuffix: String = DEFAULT_FILE_SUFFIX,
                     var outputLogLevel: LogLevel = LogLevel.Debug) {
    /**
     * Copy constructor: the fields are var, so later changes to the source config never reach this
     * copy.
     */
    constructor(config: LogConfig) : this(
            config.filePrefix,
            config.cacheDir,
            config.fileDir,
            config.fileSuffix,
            config.outputLogLevel)
}
