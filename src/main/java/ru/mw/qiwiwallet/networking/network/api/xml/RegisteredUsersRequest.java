/*
 * Declares an authenticated get-registered-users request that sends no parameters and adds no
 * response parsing of its own; its listener interface defines no callbacks beyond Refreshable.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import app.bundle.extras.ExtrasBuilder;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class RegisteredUsersRequest extends XmlProtocolRequest<Void, RegisteredUsersRequest.RegisteredUsersListener> {

    public interface RegisteredUsersListener extends Refreshable {
		
	}
	
	@Override
	public boolean needsAuth() {
		return true;
	}

    @Override
    public String getRequestType() {
        return "get-registered-users";
    }
	
	@Override
	public void fillRequest(ExtrasBuilder builder) {
	
	}
}
