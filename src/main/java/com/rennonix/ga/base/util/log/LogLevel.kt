package com.rennonix.ga.base.util.log

//日志级别Verbose-Error，等级依次递增
//Level 0 for VERBOSE level
//Level 1 for DEBUG level
//Level 2 for INFO level
//Level 3 for WARNING level
//Level 4 for ERROR level
enum class LogLevel {
    /**
     * Order must match the level numbers above, so ordinal runs 0 to 4.
     */
    Verbose,
    Debug,
    Info,
    Warn,
    Error
}
