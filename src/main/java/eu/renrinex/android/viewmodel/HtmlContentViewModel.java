/*
 * Holds an entity and its HTML content, set together through setContent. Both use setValue, so
 * setContent must be called on the main thread.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import nl.elvevex.android.shared.database.DbEntity;

public class HtmlContentViewModel extends ViewModel {
    private final MutableLiveData<DbEntity> entity = new MutableLiveData<>();
    private final MutableLiveData<String> html = new MutableLiveData<>();

    public void setContent(DbEntity entity, String html) {
        this.entity.setValue(entity);
        this.html.setValue(html);
    }

    public MutableLiveData<DbEntity> getEntity() {
        return entity;
    }

    public MutableLiveData<String> getHtml() {
        return html;
    }
}
