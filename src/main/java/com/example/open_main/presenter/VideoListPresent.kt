/*
 * Presenter for a video list screen. Each public method asks VideoListModel for one kind of data
 * through a MyCallBack, reshapes or filters the reply, and hands it to the attached VideoListView
 * through mvpView. The safe calls on mvpView drop any result that arrives when no view is
 * attached. Most success handlers forward a reply only when its code equals 200. Failures are
 * ignored, except for the micro-lesson list, which reports the error message to the view.
 */
package com.example.open_main.presenter

import com.example.common.bean.AreaListBean
import com.example.common.core.MyCallBack
import com.example.common.core.exception.ApiException
import com.example.common.core.presenter.BaseMvpPresenter
import com.example.open_main.bean.GradeListBean
import com.example.open_main.bean.HttpVideoListBean
import com.example.open_main.bean.SubjectBean
import com.example.open_main.bean.VideoHistoryBean
import com.example.open_main.bean.VideoSubjectBean
import com.example.open_main.bean.VideoTypeBean
import com.example.open_main.model.VideoListModel
import com.example.open_main.view.VideoListView
import retrofit2.http.Query

class VideoListPresent:BaseMvpPresenter<VideoListView>() {

    /**
     * Created once in init and shared by all the requests below; the presenter keeps no other
     * state between calls.
     */
    private var videoListModel:VideoListModel
    init {
        videoListModel = VideoListModel()
    }

    fun upLoadVideo(){

    }

    fun getcitylist(){
        videoListModel.getcitylist(object :MyCallBack<AreaListBean>(){
            override fun success(data: AreaListBean?) {
                data?.let { baseBean->
                    val areaListBean = ArrayList<AreaListBean.Data>()
                    // The placeholder is added only when the server sends at least one top-level
                    // entry; a null or empty list leaves areaListBean empty, and the view still
                    // receives that empty list.
                    baseBean.data?.takeIf { it.isNotEmpty() }?.let {
                        val list = ArrayList<AreaListBean.City>()
                        // Builds one placeholder at each nesting level (area inside city inside
                        // top-level entry), all with id -1, so the picker has a leading catch-all
                        // choice at every depth. Example: three entries from the server give the
                        // view four, with the placeholder first.
                        val list1 = ArrayList<AreaListBean.Area>().apply { add(AreaListBean.Area(-1,"全部"))}
                        list.add(AreaListBean.City("全部",list1,-1))
                        areaListBean.add(AreaListBean.Data(list,-1,"全部"))
                        areaListBean.addAll(it)

                    }
                    mvpView?.showcitylist(areaListBean)
                }
            }
            override fun fail(e: ApiException) {

            }
        })
    }
    fun getnavigatordata(){
        videoListModel.getVideoTypeList(object :MyCallBack<VideoTypeBean>(){

            // Unlike most handlers here, the reply code is not checked, so any non-null body has
            // its data forwarded as is.
            override fun success(data: VideoTypeBean?) {
                data?.let{baseBean->
                    mvpView?.shownavicatorlist(baseBean.data)
                }
            }

            override fun fail(e: ApiException) {

            }
        })
    }
    fun getsubjectdata(id:String){
        videoListModel.getVideoSubjectList(object :MyCallBack<VideoSubjectBean>(){
            override fun success(data: VideoSubjectBean?) {
                data?.let { baseBean ->
                    if (baseBean.code != "200"){
                        return
                    }
                    val list = ArrayList<SubjectBean>()
                    baseBean.data.forEach {

                        // Subjects whose id equals the argument get type 0; all others keep
                        // SubjectBean's default type.
                        if (id==it.subjectId){
                            list.add(SubjectBean(0,it.subjectName,it.subjectId))
                        }else{
                            list.add(SubjectBean(name = it.subjectName, id = it.subjectId))

                        }
                    }
                    // id在list中找不到时，第一个type=0
                    if (list.firstOrNull { it.id==id }==null){
                        // Fallback that still marks one entry. With id "9" and subjects "3" and
                        // "5", the first entry ("3") gets type 0 through copy. With id "5", the
                        // loop has already marked it. An empty list skips this step and is shown
                        // empty.
                        if (list.isNotEmpty()){
                            list[0]=list.first().copy(type = 0)
                        }
                    }

                    mvpView?.showsubjectView(list)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }



    fun getTeachEditionList(){
        videoListModel.getTeachEditionNew(object :MyCallBack<GradeListBean>(){
            override fun success(data: GradeListBean?) {
                data?.let {
                    // Only replies with code 200 reach the view, and the whole bean is passed, not
                    // just its data.
                    if (data.code=="200"){
                        mvpView?.showTeachType(it)

                    }
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }


        fun getGradeList(){
            videoListModel.getGradeListElseForPaper(object :MyCallBack<GradeListBean>(){
                override fun success(data: GradeListBean?) {
                    data?.let{
                        // Same rule as the teaching edition list: the whole bean is passed, and
                        // only for code 200.
                        if (it.code=="200"){
                            mvpView?.showGradeList(it)
                        }
                    }
                }

                override fun fail(e: ApiException) {

                }

            })

        }
    //微课
    fun getWeiKeiList( @Query("pageIndex") pageIndex:String, @Query("categoryId") categoryId:String, @Query("subjectId") subjectId:String, @Query("editionId") editionId:String, @Query("gradeId") gradeId:String, @Query("categoryName") categoryName:String, @Query("subjectName") subjectName:String, @Query("editionName") editionName:String, @Query("gradeName") gradeName:String, @Query("cityId") cityId:String, @Query("cityName") cityName:String){
        // The page size is fixed at "10" and sits second in the model call. The remaining
        // arguments follow in the same order as this method's parameters, so reordering either
        // side would send values to the wrong query.
        videoListModel.getWeiKeiList(pageIndex,"10",categoryId,subjectId,editionId,gradeId,categoryName,subjectName,editionName,gradeName,cityId,cityName,object :MyCallBack<HttpVideoListBean>(){
            override fun success(data: HttpVideoListBean?) {
              // A null reply makes the comparison false, so data is non-null inside the branch.
              if (data?.code=="200"){
                  mvpView?.showWeiKeList(data.data)
              }
            }

            override fun fail(e: ApiException) {
                // The only handler in this presenter that tells the view about a failure.
                mvpView?.showerr(e.displayMessage)
            }

        })
    }
    //筛选浏览历史
    fun getHistoryTypeList(){
        videoListModel.getHistoryTypeList(object :MyCallBack<VideoHistoryBean>(){
            override fun success(data: VideoHistoryBean?) {
                // This bean's code is compared with the number 200, not the string used by the
                // other replies.
                if (data?.code==200){
                    mvpView?.showVideoHistory(data.data)
                }
            }

            override fun fail(e: ApiException) {

            }

        })
    }
}
