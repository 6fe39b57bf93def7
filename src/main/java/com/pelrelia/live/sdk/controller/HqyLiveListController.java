/*
 * Fetches one page of live rooms for a group and delivers either the list or an error message to a
 * callback. The class reference is checked first. The paging values then go into a request entity,
 * and the response runs through the shared convert and scheduler transformers into a BaseObserver
 * that dispose can cancel.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.model.request.GetLiveRoomListEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import java.util.List;

public class HqyLiveListController extends BaseController {

    public <T extends IHqyLiveSDKResult<List<IHqyLiveRoomItem>>> void getLiveRoomList(String group_id, int page, int page_size, Class<T> classRef, final GetLiveListCallBack liveListCallBack) {
        // A null class throws before the entity is built or any request is sent.
        checkClassRef( classRef );
        final GetLiveRoomListEntity getLiveRoomListEntity = new GetLiveRoomListEntity();
        getLiveRoomListEntity.group_id = group_id;
        getLiveRoomListEntity.page = page;
        // page and page_size are sent as given, with no range check here.
        getLiveRoomListEntity.page_size = page_size;
        HqyLiveSDK.getInstance().getHqyLiveApi().getLiveList( getLiveRoomListEntity )
                .compose( RxUtils.<T>classTransform( classRef ) )
                .compose( RxUtils.<T>schedulersTransformer() )
                .subscribe( new BaseObserver<T>() {

                    @Override
                    public void onNext(T liveRoomList) {
                        if (liveListCallBack != null) {
                            // A server result with isSuccess false goes to the error callback with
                            // its message, the same path a transport failure takes.
                            if (liveRoomList.isSuccess()) {
                                liveListCallBack.getLiveRoomListResult( liveRoomList.getData() );
                            } else {
                                liveListCallBack.getLiveRoomListError( liveRoomList.getMessage() );
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (liveListCallBack != null) {
                            liveListCallBack.getLiveRoomListError( e.getMessage() );
                        }
                    }
                } );
    }


    public interface GetLiveListCallBack {

        void getLiveRoomListResult(List<IHqyLiveRoomItem> liveRoomItems);

        void getLiveRoomListError(String msg);
    }

}
