package android.support.v4.app

import android.annotation.SuppressLint

open class FixedDialogFragment : DialogFragment() {

    val myTag: String = javaClass.simpleName

    @SuppressLint("CommitTransaction")
    fun show(fragmentManager: FragmentManager, tag: String, allowStateLoss: Boolean): Int {
        val transaction = fragmentManager.beginTransaction()
        return show(transaction, tag, allowStateLoss)
    }

    /**
     * Sets the same flags as DialogFragment.show, but allowStateLoss selects
     * commitAllowingStateLoss so showing after state is saved does not throw; returns the commit
     * id.
     */
    protected fun show(transaction: FragmentTransaction, tag: String, allowStateLoss: Boolean): Int {
        mDismissed = false
        mShownByMe = true
        transaction.add(this, tag)
        mViewDestroyed = false
        mBackStackId = if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
        return mBackStackId
    }
}
