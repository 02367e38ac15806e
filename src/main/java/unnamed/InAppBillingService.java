/*
 * Binder interface for the Play billing service with one call that sends an int and three strings
 * and returns a Bundle. asInterface turns an IBinder into this interface. Same-process objects are
 * used directly, and remote ones get a proxy that marshals the arguments into a Parcel and makes
 * transaction 4. The descriptor string must match the service for both the local lookup and the
 * interface token.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface
{
    Bundle getBillingBundle(int i, String str, String str2, String str3) throws RemoteException;

    abstract class InAppBillingStub extends Binder implements InAppBillingService
    {

        /**
         * Fallback implementation used by the proxy when the remote side does not handle the
         * transaction; null unless assigned.
         */
        public static InAppBillingService getDefaultImpl()
        {
            return InAppBillingProxy.defaultImpl;
        }

        public static InAppBillingService asInterface(IBinder obj)
        {
            // A null binder gives null rather than a proxy.
            if (obj == null)
            {
                return null;
            }
            // A non-null result means the binder lives in this process, so calls skip parceling.
            IInterface queryLocalInterface = obj.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            if (queryLocalInterface != null && queryLocalInterface instanceof InAppBillingService)
            {
                return (InAppBillingService) queryLocalInterface;
            }
            return new InAppBillingProxy(obj);
        }

        private static class InAppBillingProxy implements InAppBillingService
        {
            public static InAppBillingService defaultImpl;
            private IBinder remote;

            InAppBillingProxy(IBinder obj)
            {
                this.remote = obj;
            }

            @Override
            public Bundle getBillingBundle(int i, String str, String str2, String str3) throws RemoteException
            {
                // Both parcels come from the system pool and are recycled in finally, even when
                // the call throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try
                {
                    // Write order must match the service's read order: token, int, then the three
                    // strings.
                    obtain.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    // transact returns false when the remote did not handle code 4; only then, and
                    // only with a default implementation set, is the call delegated.
                    if (this.remote.transact(4, obtain, obtain2, 0) || InAppBillingStub.getDefaultImpl() == null)
                    {
                        // Rethrows any exception the remote side wrote into the reply.
                        obtain2.readException();
                        // A leading int of 0 marks a null Bundle; any other value means a Bundle
                        // follows.
                        Bundle bundle = obtain2.readInt() != 0 ? Bundle.CREATOR.createFromParcel(obtain2) : null;
                        return bundle;
                    }
                    Bundle bundle2 = InAppBillingStub.getDefaultImpl().getBillingBundle(i, str, str2, str3);
                    return bundle2;
                }
                finally
                {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder()
            {
                return this.remote;
            }
        }
    }
}
