/*
 * Checks that DataManager keeps app state in storage so that a later read returns it: a saved
 * member and ride record come back after the App fields are cleared, the device id is made once
 * and then reused, and setting one prompt flag or history list leaves the others untouched. The
 * tests share the DataManager singleton and App's static fields.
 */
package com.zenlero.gxcx.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.bean.SearchData;
import com.zenlero.gxcx.bean.TMember;
import com.zenlero.gxcx.bean.local.LJourneyRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * What the app keeps between starts: the signed-in member, the ride in progress, the device id and
 * the one-time prompts, each under its own key.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    /**
     * Both objects are saved through DataManager, and the App fields are nulled before anything is
     * read, so the assertions can pass only if the values came back from storage and not from
     * fields that saving may have set.
     */
    @Test
    public void memberAndJourneyRecordAreReadBackAfterARestart() {
        TMember member = new TMember();
        member.setId(42L);
        member.setPhone("13800000000");
        member.setIsRealName(1);
        DataManager.getInstance().saveMember(member);

        LJourneyRecord record = new LJourneyRecord();
        record.setInRide(true);
        record.setStartTime("2026-12-10 08:00:00");
        record.setStartLat(22.5);
        record.setStartLon(113.9);
        DataManager.getInstance().saveJourneyRecord(record);

        // a new start reads them from storage, as SplashActivity does
        App.member = null;
        App.journeyRecord = null;
        TMember readMember = DataManager.getInstance().getMember();
        // App.isInRide() is asserted after this assignment, so the in-ride flag it reports comes
        // from the record read back from storage.
        App.journeyRecord = DataManager.getInstance().getLocalJourneyRecord();

        assertEquals(42L, readMember.getId());
        assertEquals("13800000000", readMember.getPhone());
        assertEquals(Integer.valueOf(1), readMember.getIsRealName());
        assertTrue(App.isInRide());
        assertEquals("2026-12-10 08:00:00", App.journeyRecord.getStartTime());
        // A delta of 0 demands the exact double that was stored, 22.5.
        assertEquals(22.5, App.journeyRecord.getStartLat(), 0);
    }

    @Test
    public void deviceIdIsMadeOnceAndKept() {
        // App.UUID is cleared before each call so getDeviceId cannot answer from memory; the
        // second call matching the first shows the id was kept in storage and not made again.
        App.UUID = null;
        String first = DataManager.getInstance().getDeviceId();
        App.UUID = null;
        assertNotNull(first);
        assertEquals(first, DataManager.getInstance().getDeviceId());
    }

    @Test
    public void eachFlagAndListKeepsItsOwnKey() {
        DataManager dm = DataManager.getInstance();
        dm.setGpsGuideShown(true);
        assertTrue(dm.isGpsGuideShown());
        // Only the GPS guide flag was set, so the other three must still read false; a key shared
        // with the GPS flag would make one of them true.
        assertFalse(dm.isPutInDelegateAgreed());
        assertFalse(dm.isUserGuideShown());
        assertFalse(dm.isPayGuideShown());

        SearchData place = new SearchData();
        place.setKeyword("科技园");
        place.setLat(22.54);
        dm.saveSearchHistory(Collections.singletonList(place));
        dm.saveCityHistory(Collections.singletonList("深圳"));
        // Both the keyword and the latitude come back, so the stored entry keeps more than one
        // SearchData field.
        assertEquals("科技园", dm.getSearchHistory().get(0).getKeyword());
        assertEquals(22.54, dm.getSearchHistory().get(0).getLat(), 0);
        assertEquals(Collections.singletonList("深圳"), dm.getCityHistory());
    }
}
