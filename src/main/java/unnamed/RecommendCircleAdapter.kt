package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.CheckBox
import com.rennonix.ga.R
import com.rennonix.ga.model.gamecircle.CircleInfo

/** The recommended circles, each picked until unticked; the confirm button counts the picked ones. */
class RecommendCircleAdapter(private val activity: Activity?, private val circles: List<CircleInfo>,
                             private val confirmButton: Button) : BaseAdapter() {

    private val picked = circles.map { it.circleId }.toMutableSet()

    fun getPickedCircleIds(): List<Int> = circles.map { it.circleId }.filter { it in picked }

    override fun getCount() = circles.size

    override fun getItem(position: Int) = circles[position]

    override fun getItemId(position: Int) = circles[position].circleId.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val circle = circles[position]
        return (convertView as? CheckBox ?: CheckBox(parent.context)).apply {
            setOnCheckedChangeListener(null)
            text = circle.name
            isChecked = circle.circleId in picked
            setOnCheckedChangeListener { _, checked ->
                if (checked) picked.add(circle.circleId) else picked.remove(circle.circleId)
                confirmButton.text = parent.context.getString(R.string.game_circle_recommend_join, picked.size)
                confirmButton.isEnabled = picked.isNotEmpty()
            }
        }
    }
}
