package unnamed

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity

/** The guide's pages: one full-screen image each. */
class GuidePageAdapter(private val activity: HomePageGuidePageActivity) : PagerAdapter() {

    override fun getCount(): Int = activity.pageImageIds.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(activity)
        page.scaleType = ImageView.ScaleType.CENTER_CROP
        page.setImageResource(activity.pageImageIds[position])
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
