/*
 * Drives the news screens end to end under Robolectric: the service tab of MainActivity opens
 * NewsActivity, whose dynamic fragment lists news and whose notice fragment lists notices, and a
 * notice row opens DetialsActivity. Each test first calls TestSupport.freshServer, and the counts
 * asserted here, four news rows and three notices, are what the backend returns after that call.
 * Lists fill asynchronously, so every check on a list first goes through waitForList. The intent
 * one screen starts is read back with TestSupport.nextStarted and passed to
 * Robolectric.buildActivity to build the next screen.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.bean.ServiceDongTai;
import com.jalritix.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Polls until the page's service_list has an adapter, then looks the list up again and returns
     * it; reading getCount before the adapter is set would throw a NullPointerException.
     */
    private static ListView waitForList(final View page) throws Exception {
        TestSupport.waitFor("news list", new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) page.findViewById(R.id.service_list);
                return list.getAdapter() != null;
            }
        });
        return (ListView) page.findViewById(R.id.service_list);
    }

    /**
     * Reads the title from the adapter's data rather than from a row view, so no layout pass is
     * needed; the cast expects ServiceDongTai.CallbackEntity items.
     */
    private static String title(ListView list, int row) {
        return ((ServiceDongTai.CallbackEntity) list.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void serviceTabOpensNewsAndNoticesAndARowOpensItsDetail() throws Exception {
        // The tab value is written to the config preferences before buildActivity(...).setup()
        // runs onCreate, so it is already stored when MainActivity starts and ll_ser_web can be
        // clicked.
        TestSupport.context().getSharedPreferences(Constants.configName, 0).edit()
                .putInt(Constants.tagKey, R.id.rb_service).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main, R.id.ll_ser_web);
        Intent open = TestSupport.nextStarted(main);
        assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, open).setup().get();
        ListView dynamics = waitForList(news.dynamicFragment.getView());
        assertEquals(4, dynamics.getAdapter().getCount());
        assertEquals("ETC手机客户端全新上线", title(dynamics, 0));
        // Once the list has loaded, the pb_jindu view must be GONE.
        assertEquals(View.GONE, news.dynamicFragment.getView().findViewById(R.id.pb_jindu).getVisibility());

        TestSupport.click(news, R.id.imb_impnoti);
        // The click's fragment switch is committed, not run at once, so pending work is settled
        // before isHidden is checked.
        TestSupport.settle();
        assertTrue(news.dynamicFragment.isHidden());
        ListView notices = waitForList(news.notiFragment.getView());
        assertEquals(3, notices.getAdapter().getCount());
        // performItemClick needs a row view; getView with a null convertView builds one, and
        // position 0 with id 0 picks the first notice, whose intent must carry the id extra "31".
        notices.performItemClick(notices.getAdapter().getView(0, null, notices), 0, 0);
        Intent detailIntent = TestSupport.nextStarted(news);
        assertEquals(DetialsActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals("31", detailIntent.getStringExtra("id"));

        final DetialsActivity detail = Robolectric.buildActivity(DetialsActivity.class, detailIntent).setup().get();
        // The detail loads asynchronously, so the test waits for a non-empty title before reading
        // any view.
        TestSupport.waitFor("detail", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0;
            }
        });
        assertEquals("关于系统升级维护的公告", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().length() > 0);
        // This notice has no image, so iv_img stays GONE; the next test covers item 22, which has
        // one.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_img).getVisibility());
    }

    @Test
    public void detailWithImageShowsItAndAnUnknownItemFails() throws Exception {
        // The intent is built directly with id 22, skipping the list.
        Intent withImage = new Intent(TestSupport.context(), DetialsActivity.class).putExtra("id", "22");
        final DetialsActivity detail = Robolectric.buildActivity(DetialsActivity.class, withImage).setup().get();
        TestSupport.waitFor("detail", new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0;
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_img).getVisibility());

        // An id the backend does not know: setup must complete without throwing, and the failure
        // shows only as the toast.
        Intent unknown = new Intent(TestSupport.context(), DetialsActivity.class).putExtra("id", "999");
        Robolectric.buildActivity(DetialsActivity.class, unknown).setup();
        TestSupport.waitForToast("获取数据失败");
    }

    @Test
    public void pullToRefreshReloadsTheList() throws Exception {
        // Built with no intent, NewsActivity still has its dynamic fragment with a view.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final View page = news.dynamicFragment.getView();
        final ListView list = waitForList(page);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) page.findViewById(R.id.service_SwipeRefresh);
        // setRefreshing(true) puts the spinner in the state a pull gesture leaves before onRefresh
        // is called directly; the wait ends only when the fragment turns the spinner off.
        refresh.setRefreshing(true);
        news.dynamicFragment.onRefresh();
        TestSupport.waitFor("refreshed", new Callable<Boolean>() {
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        // Still four rows after the reload: the refresh replaces the data, since appending would
        // give eight.
        assertEquals(4, list.getAdapter().getCount());
    }
}
