package com.garsatix.manager.net;

import com.garsatix.manager.user.UserStorage;
import com.lanvelor.MyApplication;
import com.melrivel.common.entity.login.SexChoiceBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.user.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The phone login through NetService against the backend stand-in: a new phone gets an account
 * with the code that the stand-in sent it, chooses its sex and reads its own page back; any other
 * code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NetServiceLoginTest {

    /** The program's start once the privacy terms are agreed, as LoginActivity runs it before a login (the app's Retrofit set-up). */
    @Before
    public void appStart() {
        MyApplication.getInstance().initPrivacySDK();
    }

    @Test
    public void aNewPhoneLogsInWithItsCodeAndReadsItsProfileBack() throws Exception {
        NetService net = NetService.getInstance();
        String phone = "13700000001";
        assertEquals(200, net.sendSms(phone).blockingFirst().getCode());

        LoginBean login = net.userphoneLogin(phone, Backend.smsCode(phone), 0, "", "").blockingFirst();
        assertEquals(200, login.getCode());
        assertEquals(0, login.getData().getType());
        String token = login.getData().getUser().getUserToken();
        // as LoginPresenter: a new account is held for the sex choice
        UserStorage.getInstance().tempLogin(login);
        SexChoiceBean choice = net.sexIsChoice(token).blockingFirst();
        assertEquals(0, choice.getData().getStatus());

        LoginBean chosen = net.sexDoChoice(0, token, "26", "小周", "", "", "").blockingFirst();
        assertEquals(200, chosen.getCode());
        login.setData(chosen.getData());
        UserStorage.getInstance().login(login);

        MineBean mine = net.getUserMydata().blockingFirst();
        assertEquals(200, mine.getCode());
        assertEquals("小周", mine.getData().getNickname());
        assertEquals(26, mine.getData().getAge());
        assertEquals(1, net.sexIsChoice(token).blockingFirst().getData().getStatus());
    }

    @Test
    public void aWrongCodeIsRefusedAndACodeWorksOnce() throws Exception {
        NetService net = NetService.getInstance();
        String phone = "13700000002";
        net.sendSms(phone).blockingFirst();
        String code = Backend.smsCode(phone);
        String wrong = code.equals("0000") ? "0001" : "0000";

        LoginBean refused = net.userphoneLogin(phone, wrong, 0, "", "").blockingFirst();
        assertNotEquals(200, refused.getCode());
        assertNull(refused.getData());

        assertEquals(200, net.userphoneLogin(phone, code, 0, "", "").blockingFirst().getCode());
        assertTrue(net.userphoneLogin(phone, code, 0, "", "").blockingFirst().getCode() != 200);
    }
}
