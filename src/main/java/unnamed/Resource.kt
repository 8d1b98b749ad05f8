package unnamed

/** A reply with its status: the data on success, the error code and message otherwise. */
class Resource<T>(val status: Int, @JvmField val data: T?, val code: Int = 0, val message: String? = null) {

    val isSuccess: Boolean
        get() = status == SUCCESS

    companion object {
        const val SUCCESS = 0
        const val ERROR = 1
        const val LOADING = 2

        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(SUCCESS, data)

        @JvmStatic
        fun <T> error(code: Int, message: String?): Resource<T> = Resource(ERROR, null, code, message)
    }
}
