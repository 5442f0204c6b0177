/*
 * Declares a Binder interface with no calls of its own, plus the Stub/Proxy pair that turns an
 * IBinder back into an IApplicationThread. Stub registers itself under DESCRIPTOR in its
 * constructor, and that registration lets asInterface return the local object directly instead of
 * wrapping it.
 */
package com.bytedance.mira.am;

public interface IApplicationThread extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public abstract static class Stub extends android.os.Binder implements IApplicationThread {
        private static final java.lang.String DESCRIPTOR = "com.bytedance.mira.am.IApplicationThread";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IApplicationThread interface,
         * generating a proxy if needed.
         */
        public static IApplicationThread asInterface(android.os.IBinder obj) {
            // A null binder gives null rather than a Proxy around null.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IApplicationThread))) {
                return ((IApplicationThread) iin);
            }
            // Any binder that has no local IApplicationThread registered under DESCRIPTOR is
            // wrapped here. asBinder() on the Proxy then returns that remote handle.
            return new IApplicationThread.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Only the descriptor query is answered here. Every other code goes to
                // Binder.onTransact, because the interface defines no transactions.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IApplicationThread {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

    }

}
