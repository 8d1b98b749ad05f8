package unnamed

/** The third-party account waiting to be registered, which the third-party sign-in hands over. */
object RegisterModelStore {

    private var model: RegisterModel? = null

    fun getModel(): RegisterModel? = model

    fun setModel(model: RegisterModel?) {
        this.model = model
    }
}
