/*
 * Builds the database helper with SearchHistoryEntity as its only table class, then inserts,
 * lists, sorts and deletes search keys through AbDBDaoImpl, checking the ORM mapping and
 * SearchHistoryEntity's ordering together.
 */
package com.example.a.petbnb.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import base.constantans.PublicConstants;

import com.example.a.petbnb.entity.SearchHistoryEntity;

import framework.db.BaseDbHelper;
import framework.db.orm.dao.AbDBDaoImpl;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search history table, built and used the way the program builds and uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchHistoryStoreTest {

    @Test
    public void searchKeysAreStoredListedNewestFirstAndDeleted() {
        // as BaseApplication.init builds it, with the table class from PetbnbApplication.getTabClass()
        PublicConstants.dbHelper = new BaseDbHelper(RuntimeEnvironment.getApplication(), "database.db", null, 170,
                new Class[]{SearchHistoryEntity.class});
        // The DAO works on the helper that was just stored in PublicConstants.dbHelper.
        AbDBDaoImpl<SearchHistoryEntity> dao = new AbDBDaoImpl<>(PublicConstants.dbHelper, SearchHistoryEntity.class);
        // The test treats a positive insert result as a stored row.
        assertTrue(dao.insert(entity("猫粮", 100)) > 0);
        assertTrue(dao.insert(entity("寄养", 200)) > 0);

        List<SearchHistoryEntity> list = dao.queryList();
        // queryList's own order is not asserted; Collections.sort uses SearchHistoryEntity's
        // ordering, which puts creatTime 200 ahead of 100.
        Collections.sort(list);
        assertEquals(2, list.size());
        assertEquals("寄养", list.get(0).getSearchKey());
        assertEquals(200, list.get(0).getCreatTime());
        assertEquals("猫粮", list.get(1).getSearchKey());

        // delete and deleteAll return the number of rows removed: 1 for the matched key, 1 for the
        // single row left, then 0 on the empty table.
        assertEquals(1, dao.delete("searchKey=?", new String[]{"寄养"}));
        assertEquals(1, dao.queryList("searchKey=?", new String[]{"猫粮"}).size());
        assertEquals(1, dao.deleteAll());
        assertTrue(dao.queryList().isEmpty());
        assertEquals(0, dao.deleteAll());
    }

    private static SearchHistoryEntity entity(String key, long time) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setSearchKey(key);
        entity.setCreatTime(time);
        return entity;
    }
}
