/*
 * Attach and detach calls that every bus register base class here implements.
 */
package com.velralio.globalhotel.otto;

public interface IBusRegister {
	public void register();

	public void unregister();
}
