package com.fenterel.client.shoporders;

import com.fenterel.client.bean2.BaseBookInfoVo;
import com.fenterel.client.bean2.ShopDetailFastQueueBean;
import com.fenterel.client.bean2.ShopDetailQueueBean;
import com.fenterel.client.bean2.shopdetail.PeopleCountBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the queue and booking jobs rest on: queue state, party size, booking time. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    private static final String TABLES = "[{\"deskId\":1,\"deskName\":\"小桌\",\"min\":1,\"max\":2,\"vip\":0},"
            + "{\"deskId\":2,\"deskName\":\"中桌\",\"min\":3,\"max\":4,\"vip\":0%s},"
            + "{\"deskId\":3,\"deskName\":\"大桌\",\"min\":5,\"max\":0,\"vip\":0},"
            + "{\"deskId\":4,\"deskName\":\"会员桌\",\"min\":1,\"max\":30,\"vip\":1}]";

    private static ShopDetailQueueBean<ShopDetailFastQueueBean> queue(String json) {
        return new Gson().fromJson(json, new TypeToken<ShopDetailQueueBean<ShopDetailFastQueueBean>>() {
        }.getType());
    }

    @Test
    public void queueStateDecidesOnlineAndStopped() {
        assertTrue(queue("{\"queueState\":0}").isOnLine());
        assertTrue(queue("{\"queueState\":1}").isShowStopBusiness());
        assertFalse(queue("{\"queueState\":1}").isOnLine());
        ShopDetailQueueBean<ShopDetailFastQueueBean> offline = queue("{\"queueState\":5}");
        assertTrue(offline.isShowStopBusiness() && !offline.isOnLine());
        assertTrue(queue("{\"queueState\":2,\"noneAble\":1}").isNoneAble());
        assertFalse(queue("{\"queueState\":0,\"noneAble\":1}").isNoneAble());
    }

    @Test
    public void partySizesComeFromTheNonMemberTablesAndAreCutAfterEleven() {
        ShopDetailQueueBean<ShopDetailFastQueueBean> bean = queue("{\"queueInfo\":" + String.format(TABLES, "") + "}");

        List<PeopleCountBean> shown = bean.getQueuePeopleCountList(false);
        assertEquals(12, shown.size());
        assertEquals(1, shown.get(0).getCount());
        assertEquals("更多", shown.get(11).getText());
        assertTrue(shown.get(11).isLoadMore());
        // An open-ended table shows twenty sizes from the smallest minimum.
        List<PeopleCountBean> all = bean.getQueuePeopleCountList(true);
        assertEquals(20, all.size());
        assertEquals(20, all.get(19).getCount());
        assertEquals("5人以上", bean.getPeopleInterval(bean.getQueueInfo().get(2)));
    }

    @Test
    public void aPartyGetsTheTableThatFitsWithoutLimits() {
        ShopDetailQueueBean<ShopDetailFastQueueBean> bean = queue("{\"queueInfo\":" + String.format(TABLES, "") + "}");
        assertEquals("小桌", bean.getQueueTypes(2).get(0).getDeskName());
        assertEquals("大桌", bean.getQueueTypes(9).get(0).getDeskName());
        assertEquals(1, bean.getQueueTypes(4).size());

        ShopDetailQueueBean<ShopDetailFastQueueBean> limited = queue("{\"queueInfo\":"
                + String.format(TABLES, ",\"phoneLimit\":1") + "}");
        assertTrue(limited.getQueueTypes(4).isEmpty());
        assertTrue(queue("{\"queueInfo\":[]}").getQueuePeopleCountList(false).isEmpty());
    }

    @Test
    public void aBookingTimeNeedsDateWeekdayTimeAndPeople() {
        BaseBookInfoVo book = new BaseBookInfoVo();
        book.setBookFiltrate("{\"date\":\"20261218\",\"weekday\":\"周五\",\"time\":\"18:00\",\"peopleCount\":2}");
        book.setBookOrderPayUrl("http://127.0.0.1/c_webapp/book/pay?shopid=1001");
        assertTrue(book.isBookFilterAvailable());
        assertTrue(book.getBookOrderPayUrl().startsWith("http://127.0.0.1/c_webapp/book/pay?shopid=1001&bookfiltrate=%7B"));

        book.setBookFiltrate("{\"date\":\"20261218\",\"time\":\"18:00\",\"peopleCount\":2}");
        assertFalse(book.isBookFilterAvailable());
        book.setBookFiltrate("{\"date\":\"20261218\",\"weekday\":\"周五\",\"time\":\"18:00\",\"peopleCount\":0}");
        assertFalse(book.isBookFilterAvailable());
        assertTrue(book.isBookable());
        assertFalse(book.isRemindSeted());
    }

    @Test
    public void aFullyBookedShopOffersTheReminderInsteadOfBooking() {
        BaseBookInfoVo book = new Gson().fromJson("{\"remind\":{\"title\":\"近期已订满\",\"desc\":\"有空位时提醒我\","
                + "\"isSeted\":true}}", BaseBookInfoVo.class);
        assertFalse(book.isBookable());
        assertTrue(book.isRemindSeted());
        book.setRemindSeted(false);
        assertFalse(book.isRemindSeted());

        BaseBookInfoVo bookable = new BaseBookInfoVo();
        bookable.setRemindSeted(true);
        assertFalse(bookable.isRemindSeted());
    }
}
