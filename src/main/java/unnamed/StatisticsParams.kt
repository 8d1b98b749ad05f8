package unnamed

/** The parameters of a statistics event. */
class StatisticsParams private constructor(private val values: Map<String, String>) {

    class Builder {
        private val values = LinkedHashMap<String, String>()

        fun add(key: String, value: String) = apply { values[key] = value }

        fun build() = StatisticsParams(values)
    }

    override fun toString() = values.toString()

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
