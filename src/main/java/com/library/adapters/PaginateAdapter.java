/*
 * Adapter that grows its item list page by page from API responses. When getView binds a row
 * within the last mItemsUntilEndCount items and loading is still allowed, it requests
 * mCurrentPage. The response handler built in the constructor parses the items, appends them,
 * advances the page and refreshes the list, while an empty page switches loading off. mPrePage
 * records the last page requested, so repeated row binds do not request the same page twice.
 * Loading starts with one of the startLoadItems overloads, which can also register a first-load
 * callback and a progress callback.
 */
package com.library.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.library.api.ApiErrorListener;
import com.library.api.ApiParams;
import com.library.api.ApiRequest;
import com.library.api.ApiResponse;
import com.library.api.BaseApi;
import com.library.api.RequestListener;
import com.library.entity.AndroidApplication;
import com.library.entity.BaseEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class PaginateAdapter<T extends BaseEntity> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater mInflater;
	protected int mCurrentPage;
	protected int mPrePage;
	protected int mItemsUntilEndCount;
	protected ArrayList<T> mItems = new ArrayList<T>();
	protected ApiResponse mFirstLoadItems;
	protected ApiRequest mCurrentRequest;
	protected OnLoadDataListener onLoadDataListener;
	/**
	 * Stays true until a response yields no items; after that getView stops requesting pages.
	 */
	protected Boolean isLoad;
	protected ApiErrorListener mErrorListener;
	protected ApiResponse mResponse;
	protected boolean isFirst = true;
	protected OnDataChangedListener onDataChangedListener;
	public PaginateAdapter(Context cx) {
		context = cx;
		this.isLoad = true;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCurrentPage = 1;
		// The default handler shows the error message as a short toast; setErrorListener replaces
		// it.
		mErrorListener = new ApiErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				toastShortLength(error.getMessage());
			}
		};
		mResponse = new ApiResponse() {

			@Override
			public void execResponse(JSONObject _response) {
				try {
					ArrayList<T> list = getListData(_response);
					Log.d("Paging", "isLoad: " + isLoad);
					if (list == null || list.size() <= 0) {
						isLoad = false;
					} else {
						mItems.addAll(list);
						// Only the first non-empty page reaches mFirstLoadItems, and begin() in
						// getRequest also checks this flag, so the progress start is signalled
						// only before data first arrives.
						if (isFirst) {
							isFirst = false;
							if (mFirstLoadItems != null) {
								mFirstLoadItems.execResponse(_response);
							}
						}
						updateItemsUntilEndCount(list.size());
						mCurrentPage++;
						Log.d("Paging", "vao onResponse: " + mCurrentPage);
						notifyDataSetChanged();
					}
					if (onLoadDataListener != null) {
						onLoadDataListener.finish();
					}
				} catch (Exception e) {
					if (onLoadDataListener != null) {
						onLoadDataListener.finish();
					}
					mErrorListener.onErrorResponse(new VolleyError(e
							.getMessage()));
				}
			}
		};
	}

	public void setErrorListener(ApiErrorListener mErrorListener) {
		this.mErrorListener = mErrorListener;
	}

	/**
	 * Replaces the constructor's handler for requests built afterwards, so the appending and page
	 * advance happen only if the new handler does them.
	 */
	public void setResponse(ApiResponse mResponse) {
		this.mResponse = mResponse;
	}

	public void toastLongLength(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public void toastShortLength(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void setOnDataChangedListener(
			OnDataChangedListener onDataChangedListener) {
		this.onDataChangedListener = onDataChangedListener;
	}

	protected abstract ArrayList<T> getListData(JSONObject response)
			throws Exception;

	protected abstract ApiParams getApiParams(int page);

	protected abstract View getViewByData(int position, View convertView,
			ViewGroup parent);

	/**
	 * Swaps in the given list and sizes the prefetch margin from it, without a refresh or a change
	 * of page.
	 */
	public void initData(ArrayList<T> list) {
		mItems = list;
		updateItemsUntilEndCount(list.size());
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	public T getItemAt(int position) {
		return mItems.get(position);
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addItems(ArrayList<T> items) {
		mItems.addAll(items);
	}

	/**
	 * The first call, while the margin is still 0, sets it to 4; later calls use a quarter of the
	 * latest batch, at least 1. Example: after a 20-item page the margin becomes 5, so with 40
	 * items row 35 triggers the next request, and a 3-item page gives a margin of 1.
	 */
	private void updateItemsUntilEndCount(int size) {
		if (mItemsUntilEndCount > 0) {
			mItemsUntilEndCount = Math.max(1, size / 4);
		} else {
			mItemsUntilEndCount = 4;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = getViewByData(position, convertView, parent);
		if (position >= getCount()) {
			convertView = null;
		} else if (isLoad
				&& position >= getCount() - mItemsUntilEndCount) {
			requestMoreItemsIfNoRequestExists(mCurrentPage);
		}
		return convertView;
	}

	public ArrayList<T> getmItems() {
		return mItems;
	}

	public void startLoadItems() {
		// Setting mPrePage one below the page to load makes isDuplicateRequest false for it, so
		// this call issues a request even if that page was requested before.
		mPrePage = mCurrentPage - 1;
		requestMoreItemsIfNoRequestExists(mCurrentPage);
	}

	public void startLoadItems(ApiResponse response) {
		mFirstLoadItems = response;
		mPrePage = mCurrentPage - 1;
		requestMoreItemsIfNoRequestExists(mCurrentPage);
	}

	public void startLoadItems(OnLoadDataListener onLoadDataListener) {
		this.onLoadDataListener = onLoadDataListener;
		mPrePage = mCurrentPage - 1;
		requestMoreItemsIfNoRequestExists(mCurrentPage);
	}

	public void startLoadItems(ApiResponse response,
			OnLoadDataListener onLoadDataListener) {
		this.mFirstLoadItems = response;
		this.onLoadDataListener = onLoadDataListener;
		mPrePage = mCurrentPage - 1;
		requestMoreItemsIfNoRequestExists(mCurrentPage);
	}

	/**
	 * Cancels any request still held before building the new one, and records the page so later
	 * calls for it are skipped until a non-empty response advances mCurrentPage.
	 */
	private void requestMoreItemsIfNoRequestExists(int page) {
		if (!isDuplicateRequest(page)) {
			if (mCurrentRequest != null) {
				mCurrentRequest.cancel();
			}
			mCurrentRequest = getRequest(page);
			mPrePage = page;
		}
	}

	public void clearTransientState() {
		// Drops the reference without cancelling it, so the next request will not cancel the one
		// that was running.
		mCurrentRequest = null;
	}

	public boolean isDuplicateRequest(int page) {
		if (mPrePage == page) {
			return true;
		}
		return false;
	}

	protected ApiRequest getRequest(int page) {
		// Builds the call from this page's parameters and the current mResponse; error and fail
		// paths both end the progress callback before reaching mErrorListener.
		BaseApi api = new BaseApi(getApiParams(page), mResponse) {
			@Override
			public void onError(VolleyError error) {
				if (onLoadDataListener != null) {
					onLoadDataListener.finish();
				}
				mErrorListener.onErrorResponse(error);
			}
		};
		api.setContext(context);
		api.run(new RequestListener() {

			@Override
			public void success(Object obj) {
			}

			@Override
			public void fail(String error) {
				if (onLoadDataListener != null) {
					onLoadDataListener.finish();
				}
				mErrorListener.onErrorResponse(new VolleyError(error));
			}

			@Override
			public void begin() {
				if (onLoadDataListener != null) {
					if (isFirst) {
						onLoadDataListener.begin();
					}
				}
			}
		});
		return api.getApiRequest();
	}

	protected RequestQueue getRequestQueue() {
		return AndroidApplication.getInstance().getRequestQueue();
	}

	public interface OnLoadDataListener {
		public void begin();

		public void finish();
	}
}
