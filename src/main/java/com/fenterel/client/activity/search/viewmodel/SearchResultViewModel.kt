package com.fenterel.client.activity.search.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterel.client.entity.SearchResultEntity

class SearchResultViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Only the LiveData reference is private; the handler classes write value directly.
     */
    var tabLiveData = MutableLiveData<List<Int>?>()
        private set

    var resultLiveData = MutableLiveData<SearchResultEntity?>()
        private set

}
