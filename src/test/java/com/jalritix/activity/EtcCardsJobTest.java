/*
 * Tests the ETC card list reached from the home screen. With plain server data it shows two cards
 * with balance, number, status and service point. A reply put in the disk cache before the screen
 * opens shows first, with three cards and their status labels. A refresh then replaces it with the
 * server's two cards and ends in a success toast. The helpers open the screen, wait for a row
 * count and read one row's text.
 */
package com.jalritix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalritix.TestSupport;
import com.jalritix.util.Constants;
import com.jalritix.util.DiskCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EtcCardsJobTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshServer();
    }

    /**
     * Home is built from the intent that login returns. A click on its ETC icon must start
     * ETCmsgActivity, which is then built from that intent.
     */
    static ETCmsgActivity openFromHome(Intent main) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.settle();
        TestSupport.click(home, R.id.iv_myETC);
        Intent intent = TestSupport.nextStarted(home);
        assertEquals(ETCmsgActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ETCmsgActivity.class, intent).setup().get();
    }

    /**
     * The wait needs the adapter's count and the count label to agree with rows, since the two
     * update separately.
     */
    static int rowsShown(final ETCmsgActivity activity, final int rows) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        TestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                        && String.valueOf(rows).equals(((TextView) activity.findViewById(R.id.tv_etc_count)).getText().toString());
            }
        });
        return rows;
    }

    static String text(ETCmsgActivity activity, int row, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        // The list is measured and laid out by hand at 480x4000 so its rows get bound.
        // findViewByPosition returns null for a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void myCardsWithBalanceAndStatus() throws Exception {
        ETCmsgActivity activity = openFromHome(TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD));
        rowsShown(activity, 2);
        assertEquals("豫A12345", text(activity, 0, R.id.tv_carNo));
        // The balance is in fen: the server's card shows 100.0, and the cached 1999 below shows
        // 19.99.
        assertEquals("余额: 100.0", text(activity, 0, R.id.tv_yumoney));
        assertEquals("卡       号：4112001234560001", text(activity, 0, R.id.tv_cardNo));
        assertEquals("状       态：正常 入库", text(activity, 0, R.id.tv_cardStatus));
        assertEquals("办理网点：花园路服务网点", text(activity, 0, R.id.tv_address));
    }

    @Test
    public void cachedReplyShowsWithoutTheServerAndRefreshReplacesIt() throws Exception {
        Intent main = TestSupport.login(TestSupport.ETC_PHONE, TestSupport.ETC_PASSWORD);
        // the reply an earlier visit cached, when the cards stood otherwise
        DiskCache.getCache(TestSupport.context(), Constants.pagerKey).put(Constants.etcMsgCacheKey + "10001",
                "{\"success\":true,\"cardMsg\":["
                + "{\"carLicense\":\"\",\"money\":1999,\"cardId\":\"4112001234560001\",\"cardStatus\":7,\"bindStatus\":\"8\",\"tradeTime\":{\"time\":0},\"agentName\":\"a\"},"
                + "{\"carLicense\":\"豫A67890\",\"money\":0,\"cardId\":\"4112001234560002\",\"cardStatus\":3,\"bindStatus\":\"18\",\"tradeTime\":{\"time\":0},\"agentName\":\"a\"},"
                + "{\"carLicense\":\"豫A00000\",\"money\":0,\"cardId\":\"4112001234560009\",\"cardStatus\":8,\"bindStatus\":\"13\",\"tradeTime\":{\"time\":0},\"agentName\":\"a\"}]}");
        ETCmsgActivity activity = openFromHome(main);
        rowsShown(activity, 3);
        // An empty car licence shows as 无车牌号.
        assertEquals("无车牌号", text(activity, 0, R.id.tv_carNo));
        assertEquals("余额: 19.99", text(activity, 0, R.id.tv_yumoney));
        // In this cached data, status 7 with bind status 8 reads 挂失 圈存. Status 3 with bind status
        // 18 leaves the label blank, and status 8 with bind status 13 reads 补卡 补卡.
        assertEquals("状       态：挂失 圈存", text(activity, 0, R.id.tv_cardStatus));
        assertEquals("状       态： ", text(activity, 1, R.id.tv_cardStatus));
        assertEquals("状       态：补卡 补卡", text(activity, 2, R.id.tv_cardStatus));

        // onRefresh is called directly rather than through a pull gesture.
        activity.onRefresh();
        rowsShown(activity, 2);
        assertEquals("状       态：正常 入库", text(activity, 1, R.id.tv_cardStatus));
        // The main looper's clock moves on a second so delayed posts run before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("刷新成功", TestSupport.lastToast());
    }
}
