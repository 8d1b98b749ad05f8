package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.rennonix.ga.R
import com.rennonix.ga.model.gamecircle.GameCircleInfo

/** The games and circles found, the keyword in bold. */
class GameCircleSearchAdapter(private val context: Context) : TextRowsAdapter() {

    private var results: List<GameCircleInfo> = emptyList()
    private var keyword = ""

    fun setSearchResults(list: List<GameCircleInfo>) {
        results = list
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun rows(): List<CharSequence> = results.map { result ->
        val kind = context.getString(if (result.type == GameCircleInfo.TYPE_GAME) R.string.game_circle_search_game else R.string.game_circle_search_circle)
        SpannableString("$kind · ${result.name}").apply {
            val start = indexOf(keyword, kind.length, ignoreCase = true)
            if (keyword.isNotEmpty() && start >= 0) setSpan(StyleSpan(Typeface.BOLD), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
