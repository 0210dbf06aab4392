/*
 * Holds one transport and the transport form that belongs to its slaughterhouse recipient, then
 * finds the stored document for that pair or builds a new one. setTransport must be called with a
 * non-null transport before findOrInitializeDocument, because that method reads both fields
 * without checking them.
 */
package eu.renrinex.android.viewmodel;

import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.Transport;
import eu.renrinex.android.entity.TransportDocument;
import eu.renrinex.android.entity.TransportForm;
import eu.renrinex.android.model.Model;
import eu.renrinex.android.model.TransportDocumentModel;

import nl.elvevex.android.shared.database.Filter;
import nl.elvevex.android.shared.database.Select;

public class TransportDocumentViewModel extends ViewModel {
    private Transport transport;
    private TransportForm form;

    public Transport getTransport() {
        return transport;
    }

    public TransportForm getForm() {
        return form;
    }

    public void setTransport(Transport transport) {
        this.transport = transport;

        // A null transport clears the form. A non-null transport must name a slaughterhouse
        // recipient that has a transport form, or an IllegalArgumentException is thrown.
        if (transport == null) {
            form = null;
        } else {
            if (transport.toSlaughterhouseSyncId() == null) {
                throw new IllegalArgumentException("Transport has no slaughterhouse recipient");
            }
            form = Model.transportForms.findBy("slaughterhouseSyncId", transport.toSlaughterhouseSyncId());

            if (form == null) {
                throw new IllegalArgumentException("Transport to-location has no transport form");
            }
        }
    }

    public TransportDocument findOrInitializeDocument() {
        // Takes the first stored document that matches both the transport id and the form id. When
        // none exists, a new document carrying those two ids is returned, and it is not saved
        // here.
        TransportDocument document = new TransportDocumentModel(new Select().where(new Filter("transportId").is(transport.id()), new Filter("transportFormId").is(form.id()))).first();
        if (document == null) {
            document = new TransportDocument().transportId(transport.id()).formId(form.id());
        }
        return document;
    }
}
