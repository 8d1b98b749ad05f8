package unnamed

import android.widget.RadioGroup
import com.rennonix.ga.client.user.signup.SummerSignupFragment

class GenderCheckedListener(private val fragment: SummerSignupFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = fragment.updateButtonState()
}
