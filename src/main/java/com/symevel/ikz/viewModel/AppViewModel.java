/*
 * Holds two observable values for observers of this ViewModel: a loading flag and the selected
 * LanguageItem. Both stay unset until something sets or posts a value.
 */
package com.symevel.ikz.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.symevel.ikz.views.language.LanguageItem;

public final class AppViewModel extends ViewModel {
    private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

    private final MutableLiveData<LanguageItem> language = new MutableLiveData<>();

    public final MutableLiveData<LanguageItem> getLanguage() {
        return language;
    }

    public final MutableLiveData<Boolean> isLoading() {
        return isLoading;
    }
}
