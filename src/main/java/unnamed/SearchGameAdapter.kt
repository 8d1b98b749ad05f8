package unnamed

import android.app.Activity
import com.rennonix.ga.model.gamecircle.GameCircleInfo

/** The games and game circles found for the keyword. */
class SearchGameAdapter(activity: Activity?, private var results: List<GameCircleInfo>) : TextRowsAdapter() {

    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun setResults(list: List<GameCircleInfo>) {
        results = list
        notifyDataSetChanged()
    }

    override fun rows(): List<CharSequence> = results.map { it.name }
}
