/*
 * Stores and looks up DownloadInfo rows through one shared FinalDb, matching rows by md5_url, _id
 * or video_id. getInstance must run before the static save, because only the constructor sets the
 * static db field. save, saveOrUpdate and saveOrUpdateAll insert a row when no match exists and
 * update it otherwise. delete also removes the saved files from disk, and updateWatchTime turns a
 * local playback URL back into an md5_url key.
 */
package com.zenbefen.android.factory.videocache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

import net.tsz.afinal.db.FinalDb;

/**
 * 下载信息数据库操作工具类
 *
 */
public class DownloadDBHelper {

	/** 自身实例 */
	private static DownloadDBHelper mInstance;
	/** 数据库操作 */
	private static FinalDb db;
	/** 程序上下文 */
	private Context mContext;
	
	/**
	 * 获取自身实例
	 * 
	 * @param db 数据库操作
	 * @return
	 */
	public static DownloadDBHelper getInstance(FinalDb db, Context context) {
		// Only the first call builds the instance; later calls ignore their db and context
		// arguments.
		if (mInstance == null) {
			mInstance = new DownloadDBHelper(db, context);
		}
		return mInstance;
	}
	
	/**
	 * 该类有且只有单例模式，不能实例化
	 * @param db
	 * @param context
	 */
	private DownloadDBHelper(FinalDb db, Context context) {
		mContext = context;
		// The static field lets the static save method reach the database, so save fails if
		// getInstance was never called.
		DownloadDBHelper.db = db;
	}

	/**
	 * 保存下载信息
	 * @param downloadInfo
	 */
	public static void save(final DownloadInfo downloadInfo) {
		
		// 单引号转义，避免拼接SQL被注入
		List<DownloadInfo> list = db.findAllByWhere(DownloadInfo.class, "md5_url='" + String.valueOf(downloadInfo.getMd5_url()).replace("'", "''") + "'");
		// A null or empty result means no row has this md5_url yet, so a new row is inserted.
		boolean needSave = list == null || list.size() == 0;
		
		if (needSave) {
			// Uses saveBindId, whereas saveOrUpdate inserts with plain save.
			db.saveBindId(downloadInfo);
		} else {
			db.update(downloadInfo);
		}
	}
	
	/**
	 * 删除
	 * @param file
	 * @return
	 */
	private static boolean deleteDir(File file) {
		// Deletes children depth-first because File.delete cannot remove a non-empty directory,
		// and it stops at the first failure.
		if (file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				File f=new File(file, children[i]);
				boolean success = deleteDir(f);
				if (!success) {
					return false;
				}
			}
		}
		return file.delete();
	}
	
	/**
	 * 删除下载信息
	 * @param downloadInfo
	 */
	public void delete(DownloadInfo downloadInfo) {
		db.delete(downloadInfo);
		// The row is removed first, so a failed file deletion is only logged and leaves the files
		// without a record.
		boolean is =deleteDir(new File(downloadInfo.getFileSavePath()));
		Log.e("video_cache", "删除："+is);
	}
	
	/***
	 * 更新下载信息
	 * @param downloadInfo
	 */
	public void saveOrUpdate(DownloadInfo downloadInfo) {
		
		List<DownloadInfo> list = db.findAllByWhere(DownloadInfo.class, "md5_url='" + String.valueOf(downloadInfo.getMd5_url()).replace("'", "''") + "'");
		boolean needSave = list == null || list.size() == 0;
		
		if (needSave) {
			db.save(downloadInfo);
		} else {
			db.update(downloadInfo);
		}
	}

	/**
	 * 记录播放时间
	 */
	public void updateWatchTime(String playUrl,long watchTime,Context context,String cacheDir) {
		// httpServer根
		if(TextUtils.isEmpty(playUrl)){
			return;
		}
		String url = playUrl.replace("/m3u8File.m3u8", "");
		url = url.replace("http://localhost:12345"+VideoCacheUtil.getPath(context,cacheDir), "");
		List<DownloadInfo> list = db.findAllByWhere(DownloadInfo.class, "md5_url='"+url.replace("'", "''")+"'");
		if (list != null && list.size()>0) {
			// Only the first matching row gets the watch time.
			DownloadInfo downloadInfo = list.get(0);
			downloadInfo.setWatched_time(watchTime);
			db.update(downloadInfo);
		}
	}
	
	/***
	 * 更新下载信息
	 * @param downloadInfoList
	 */
	public void saveOrUpdateAll(final List<DownloadInfo> downloadInfoList) {
		
		for(DownloadInfo downloadInfo : downloadInfoList){
			// Unlike the other methods, this one matches on _id, not md5_url.
			List<DownloadInfo> list = db.findAllByWhere(DownloadInfo.class, "_id=" + downloadInfo.get_id());
			if (list != null && list.size() != 0) 
				db.update(downloadInfo);
			else db.save(downloadInfo);
		}
	}
	
	/**
	 * 获取下载中的下载信息列表
	 * @return 下载信息列表
	 */
	public List<DownloadInfo> getListOfDownloading() {

		// 获得对象List
		List<DownloadInfo> downloadInfoList = db.findAllByWhere(DownloadInfo.class, null);

		return downloadInfoList;

	}

	/**
	 * 获取已下载完成的下载信息列表，按创建时间升序
	 * @return
	 */
	public List<DownloadInfo> getListOfDownloadFinish() {

		// 获得已经完成的列表
		List<DownloadInfo> downloadFinishList = db.findAllByWhere(
				DownloadInfo.class, null, "create_time", "asc");

		for (DownloadInfo downloadInfo : downloadFinishList) {
			if (downloadInfo.getState() == null) {
				// Rows read from the table may lack the enum, so it is rebuilt from the stored
				// int.
				downloadInfo.setState(HttpHandler.State.valueOf(downloadInfo.getState_int()));
			}
		}

		return downloadFinishList;
	}

	/**
	 * 是否已下载了
	 * @return 是否已下载
	 */
	public boolean isHaveDownload(String videoId) {
		if(TextUtils.isEmpty(videoId)){
			return false;
		}
		List<DownloadInfo> downloadFinishList = db.findAllByWhere(
				DownloadInfo.class, "video_id='" + videoId.replace("'", "''") + "'");
		// True only when at least one row has this video_id.
		return downloadFinishList == null || downloadFinishList.size() == 0 ? false : true;
	}

}
