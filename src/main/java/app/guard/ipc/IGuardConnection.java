/*
 * Defines a Binder interface for reaching an object that lives in another process. Stub is the
 * serving side and registers itself under DESCRIPTOR. asInterface turns an IBinder from a
 * connection into either that same local Stub or a Proxy around the remote binder. Both processes
 * must use the same DESCRIPTOR for the lookup and the name handshake to match.
 */
package app.guard.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 进程守护IPC连接接口
 * 用于不同进程间的通信
 */
public interface IGuardConnection extends IInterface {
    
    /**
     * IGuardConnection的Stub实现类
     * 继承自Binder，用于实现跨进程通信
     */
    public static abstract class Stub extends Binder implements IGuardConnection {
        /**
         * Used as the key by attachInterface, queryLocalInterface and the INTERFACE_TRANSACTION
         * reply, so changing it on one side only breaks the match.
         */
        private static final String DESCRIPTOR = "co.dorlevio.zencleaner.IGuardConnection";
        
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * A null binder gives null. A binder owned by this process returns the Stub itself, and
         * any other binder is wrapped in a new Proxy.
         */
        public static IGuardConnection asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IGuardConnection)) {
                return (IGuardConnection) iin;
            }
            return new IGuardConnection.Stub.Proxy(obj);
        }
        
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface-name query with DESCRIPTOR, and every other code
            // falls through to Binder's default handling.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        
        @Override
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * IGuardConnection的Proxy实现类
         * 用于客户端进程调用远程服务
         */
        private static class Proxy implements IGuardConnection {
            private IBinder remote;
            
            Proxy(IBinder remote) {
                this.remote = remote;
            }
            
            @Override
            public IBinder asBinder() {
                return remote;
            }
            
            public String getDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
