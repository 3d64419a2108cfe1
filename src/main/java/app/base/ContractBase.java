/*
 * Marker interface that only inherits the session service contract, adding no members.
 */
package app.base;

import app.session.SessionService;

public interface ContractBase extends SessionService {
}
