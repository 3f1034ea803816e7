/*
 * Keeps search history in the local database and runs a paged search for foster families by name.
 * getSearChList builds a FosterageFamQuery from the stored coordinates, the logged-in member's id,
 * the page number and size and the search key. It POSTs the query and passes the parsed
 * FosterageFamResult list to the optional listener. A non-"0" errorCode shows the server's
 * errorMessage as a toast and calls onError, and so does a request failure. A null response calls
 * neither callback.
 */
package com.example.a.petbnb.server;

import base.constantans.PublicConstants;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.SearchHistoryEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.factory.PetListFactory;
import com.example.a.petbnb.entity.requestEntity.FosterageFamQuery;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.entity.responseEntity.PetListEntity;
import com.example.a.petbnb.module.filtra.SearchActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.db.orm.dao.AbDBDaoImpl;
import framework.util.LoggerUtils;

import java.util.List;

import org.json.JSONObject;

public class SearchService {
   /**
    * Data access object for SearchHistoryEntity rows, opened through the shared
    * PublicConstants.dbHelper.
    */
   AbDBDaoImpl<SearchHistoryEntity> abDBDao =
            new AbDBDaoImpl<>(PublicConstants.dbHelper, SearchHistoryEntity.class);

    public void saveSearchKey(SearchHistoryEntity searchHistoryEntity) {
       abDBDao.insert(searchHistoryEntity);
    }

    public boolean cleadSearchHistory() {
        // Returns true only when at least one row was deleted, so clearing an already empty
        // history returns false.
        return abDBDao.deleteAll() > 0;
    }

    public List<SearchHistoryEntity> getSearchHistoryList() {
        return abDBDao.queryList();
    }

    public void getSearChList(final SearchActivity searchActivity, String searchKey, int pageNo, int pageSize, final IGetFamListListner iGetFamListListner) {
        initParms();
        String url = PetbnbUrl.getNewUrl(PetbnbUrl.FOSTERAGEFAM_LIST_1);
        FosterageFamQuery fosterageFamQuery = new FosterageFamQuery();
        UserEntity userEntity = UserUtil.getUserEntity();
        fosterageFamQuery.setCurrentLatitude(PublicConstants.LATITUDE);
        fosterageFamQuery.setCurrentLongitude(PublicConstants.LONGITUDE);
        // Member id defaults to 0: with no logged-in user, or a memberId of -5, the query carries
        // 0; a memberId of 42 is sent as 42.
        long id = 0;
        if (userEntity != null) {
            id = userEntity.getMemberId() > 0 ? userEntity.getMemberId() : 0;
        }
        fosterageFamQuery.setMemberId(id);
        fosterageFamQuery.setPageSize(pageSize);
        fosterageFamQuery.setPageNumber(pageNo);
        fosterageFamQuery.setFamName(searchKey);
        // searchActivity serves as the request context and as the context for the error toast.
        AsyncDownloadUtils.getJsonToPost(searchActivity, url, fosterageFamQuery, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // A null response falls through silently, so the listener gets neither onSucsses
                // nor onError.
                if (response != null) {
                    LoggerUtils.infoN("entfragment", "entfragment:" + response.toString());
                    if (response.optString("errorCode").equals("0")) {
                        PetListEntity<FosterageFamResult> result =
                                PetListFactory.getEntity(new PetListEntity<FosterageFamResult>(), FosterageFamResult.class, response, searchActivity);
                        List<FosterageFamResult> result1 = result.getResult();
                        // The listener may be null, and every callback is guarded for that.
                        if (iGetFamListListner != null) {
                            iGetFamListListner.onSucsses(result1);
                        }
                    } else {
                        String errorMessage = response.optString("errorMessage");
                        ToastUtils.show(searchActivity, errorMessage);
                        if (iGetFamListListner != null) {
                            iGetFamListListner.onError();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String content) {
                // The superclass handler runs first, then the listener is told of the failure.
                super.onFailure(e, content);
                if (iGetFamListListner != null) {
                    iGetFamListListner.onError();
                }
            }
        });
    }

    private void initParms() {

    }

    public interface IGetFamListListner {
        void onSucsses(List<FosterageFamResult> result);
        void onError();
    }
}
