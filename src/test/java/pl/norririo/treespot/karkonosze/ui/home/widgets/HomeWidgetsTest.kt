/*
 * Checks that the recommended articles and events widgets, bound to the HomeViewModel's models,
 * send row and see-more clicks to their ports. Each widget gets a LinearLayout built by hand,
 * holding a list and a button with the recommended ids. Each port object appends a label to calls.
 * After home.load() the test pumps the main looper and checks the first row of each list. It then
 * clicks the rows and buttons and compares the recorded labels in order.
 */
package pl.norririo.treespot.karkonosze.ui.home.widgets

import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.componentEvent.recommended.RecommendedEventsPort
import pl.norririo.treespot.guideCommon.article.list.ArticleList
import pl.norririo.treespot.guideCommon.event.list.EventList
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideModel.article.recommended.RecommendedArticlesPort
import pl.norririo.treespot.karkonosze.R
import pl.norririo.treespot.karkonosze.navigation.intro.IntroActivity
import pl.norririo.treespot.karkonosze.ui.home.HomeViewModel
import pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedArticles.RecommendedArticlesWidget
import pl.norririo.treespot.karkonosze.ui.home.widgets.recommendedEvents.RecommendedEventsWidget

/** The recommended articles and events widgets (no screen places them yet) over the home screen's models. */
@RunWith(RobolectricTestRunner::class)
class HomeWidgetsTest {

    @Test
    fun recommendedArticlesAndEventsLeadThroughTheirPorts() {
        val activity = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        // The list must stay child 0 and the button child 1, because the checks below reach them
        // by index, not by id.
        val articles = LinearLayout(activity).apply {
            addView(ArticleList(activity, null).also { it.id = R.id.recommended_articles_list })
            addView(MaterialButton(activity).also { it.id = R.id.recommended_article_list_see_more_button })
        }
        val events = LinearLayout(activity).apply {
            addView(EventList(activity, null).also { it.id = R.id.recommended_events_list })
            addView(MaterialButton(activity).also { it.id = R.id.recommended_event_list_see_more_button })
        }
        activity.findViewById<ViewGroup>(android.R.id.content).addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(articles)
            addView(events)
        })
        // Koin's GlobalContext.get() throws if Koin has not been started, so the app's container
        // must already be running here.
        val home = GlobalContext.get().get<HomeViewModel>()
        RecommendedArticlesWidget(articles, home.recommendedArticlesModel, object : RecommendedArticlesPort {
            override fun startArticleDetail(id: ItemId) { calls += "article ${id.rawValue}" }
            override fun openArticles() { calls += "articles" }
        }).startListening(activity)
        RecommendedEventsWidget(events, home.recommendedEventsModel, object : RecommendedEventsPort {
            override fun startEventDetail(id: ItemId) { calls += "event ${id.rawValue}" }
            override fun openEvents() { calls += "events" }
        }).startListening(activity)
        home.load()
        // Each of the thirty rounds moves the main looper's clock on by 50 ms (1.5 s in all) and
        // runs whatever is due. The 5 ms real sleeps give any work on other threads 150 ms in
        // total to post back.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }

        // The first getChildAt(0) gives the widget's list and the second gives that list's first
        // row. An empty list gives null there, which fails at the next line.
        val firstRows = listOf(articles, events).map { (it.getChildAt(0) as ViewGroup).getChildAt(0) }
        assertEquals(listOf("Safety in the mountains", "Pass Run"), firstRows.map { it.findViewById<TextView>(R.id.item_name).text.toString() })
        listOf(articles, events).forEachIndexed { i, widget ->
            firstRows[i].performClick()
            widget.getChildAt(1).performClick()
        }
        // Each widget is clicked row first, then button, so both article labels come before both
        // event labels. 301 and 203 are the rawValues of the first rows' items.
        assertEquals(listOf("article 301", "articles", "event 203", "events"), calls)
    }
}
