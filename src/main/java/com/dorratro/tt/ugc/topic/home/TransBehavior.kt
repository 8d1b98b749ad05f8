package com.dorratro.tt.ugc.topic.home

import android.content.Context
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import com.rennonix.ga.base.util.Log

class TransBehavior : CoordinatorLayout.Behavior<View> {

    companion object {
        private val TAG: String = TransBehavior::class.java.simpleName
    }

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // dependency is already a View, so this is always true and the child depends on every
        // sibling.
        return dependency is View
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {

        Log.i(TAG, "parent y is ${parent.y}\nchild y is ${child.y}\ndependency y is ${dependency.y}\n")
        // Reports the child as changed even though nothing is moved; only positions are logged.
        return true
    }

    override fun onDependentViewRemoved(parent: CoordinatorLayout, child: View, dependency: View) {
        super.onDependentViewRemoved(parent, child, dependency)
    }
}
