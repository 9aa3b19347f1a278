/*
 * Wraps one Smack XMPP TCP connection for a push client. performConnect disconnects any old
 * session, builds the configuration once, and creates the connection once with its listeners and a
 * 60-second ping. It then connects, registers the account in-band and logs in. The configuration
 * and connection are cached across attempts and dropped only when setConnectInfo receives a
 * different host, so setConnectInfo must be called before performConnect. Message and Ping stanzas
 * pass a filter to one listener, which hands message bodies to the receive listener, while
 * connection events become true or false for the connect-change listener.
 */
package com.fenterel.client.xmpp.smack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.packet.Registration;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.ping.packet.Ping;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

public class Smack{

    /**
     * Built once by configConnection; setConnectInfo sets it to null when the host changes, so the
     * next attempt rebuilds it.
     */
    private XMPPTCPConnectionConfiguration connectionConfiguration;
    /**
     * Created once and reused across reconnects; its listeners are attached only at creation.
     */
    private AbstractXMPPConnection connection;
    private PingManager pingManager;
    
    private String host;
    private String xmppDomain;
    private String username;
    private String password;
    private OnRecieveMsgListener mOnRecieveMsgListener;
    
    public void setConnectInfo(String host, String xmppDomain,String username,String password){
        // The null-aware host compare resets the cache only when a configuration exists and the
        // host differs: "a" then "b" resets it, while "a" then "a" keeps it. Changing only the
        // domain, user or password does not rebuild the configuration.
        if(connectionConfiguration != null && (host == null ? this.host != null : !host.equals(this.host))){
            connectionConfiguration = null;
            if(connection != null){
                disconnect();
                destroy();
                // The listeners are detached before the old connection is dropped, so it no longer
                // reports into this object.
                connection.removeConnectionListener(mConnectionListener);
                connection.removeSyncStanzaListener(mStanzaListener);
                connection = null;
            }
        }
        this.host = host;
        this.xmppDomain = xmppDomain;
        this.username = username;
        this.password = password;
        
    }

    /**
     * 注销时的善后
     */
    public void destroy(){
        if(pingManager != null){
            // Only the ping listener is removed; the connection and its other listeners remain
            // attached for reuse.
            pingManager.unregisterPingFailedListener(mPingFailedListener);
        }
    }
    
    private OnConnectChangedListener mOnConnectChangedListener;
    
    private ConnectionListener mConnectionListener = new ConnectionListener(){
        @Override
        public void connected(XMPPConnection connection) {
            PushLog.log("connected...");
            
        }
        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
            PushLog.log("authenticated...");
            // true is reported only after login; a bare TCP connect in connected() reports
            // nothing.
            if(mOnConnectChangedListener != null){
                mOnConnectChangedListener.onConnectChanged(true);
            }
        }
        @Override
        public void connectionClosed() {
            PushLog.log("connectionClosed...");
            // A normal close and an error close both report false.
            if(mOnConnectChangedListener != null){
                mOnConnectChangedListener.onConnectChanged(false);
            }
        }
        @Override
        public void connectionClosedOnError(Exception e) {
            PushLog.log("connectionClosedOnError...");
            if(mOnConnectChangedListener != null){
                mOnConnectChangedListener.onConnectChanged(false);
            }
        }
        @Override
        public void reconnectionSuccessful() {
            // Reconnection events are only logged and do not change the reported state.
            PushLog.log("reconnectionSuccessful...");
            
        }
        @Override
        public void reconnectingIn(int seconds) {
            PushLog.log("reconnectingIn...");
            
        }
        @Override
        public void reconnectionFailed(Exception e) {
            PushLog.log("reconnectionFailed...");
            
        }
    };
    
    private StanzaListener mStanzaListener = new StanzaListener(){
        @Override
        public void processStanza(Stanza packet) throws SmackException.NotConnectedException,
                InterruptedException {
            if(packet != null){
                if(packet instanceof Message){
                    Message message = (Message) packet;
                    // getBody is null for a message without a body, and that null is passed on as
                    // is.
                    String msg = message.getBody();
                    PushLog.log(msg);
                    if(mOnRecieveMsgListener != null){
                        mOnRecieveMsgListener.onRecieveMsg(msg);
                    }
                }else if(packet instanceof Ping){
                    Ping ping = (Ping) packet;
                    // Pings are only logged here; PingManager sends the reply.
                    PushLog.log(ping.toString());
                    
                }
            }
        }
    };
    
    private StanzaFilter mStanzaFilter = new StanzaFilter(){
        @Override
        public boolean accept(Stanza stanza) {
            // Only Message and Ping stanzas are passed to mStanzaListener.
            if(stanza instanceof Message || stanza instanceof Ping){
                return true;
            }else{
                return false;
            }
        }
        
    };
    
    /**
     * ping失败的监听
     */
    private PingFailedListener mPingFailedListener = new PingFailedListener() {
        @Override
        public void pingFailed() {
            PushLog.log("ping failed...");
            // A failed ping only disconnects; the next try comes from startXmpp, for example on
            // PushManager's next alarm tick.
            disconnect();
        }
    };
    
    /**
     * 配置链接设置
     * @throws XmppStringprepException 
     * @throws UnknownHostException 
     */
    private void configConnection() throws UnknownHostException, XmppStringprepException {
        // Built only once; later attempts reuse it until setConnectInfo clears it.
        if(connectionConfiguration == null){
            // This global flag applies to every Smack connection in the process, and it also
            // silences PushLog.
            SmackConfiguration.DEBUG = false;
            // Global reply timeout; register also uses it when waiting for the server's answer.
            SmackConfiguration.setDefaultReplyTimeout(30*1000); // 超时30秒
            
            XMPPTCPConnectionConfiguration.Builder confBuilder = XMPPTCPConnectionConfiguration.builder();

            // getByName resolves the host right here, blocking, and throws UnknownHostException if
            // it cannot; performConnect catches that.
            confBuilder.setHostAddress(InetAddress.getByName(host))
                    .setXmppDomain(JidCreate.domainBareFrom(xmppDomain)).
                    setUsernameAndPassword(username, password);
            // The resource is the username, so each device logs in under the same resource every
            // time.
            confBuilder.setResource(Resourcepart.from(username));
            confBuilder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            confBuilder.setCompressionEnabled(true);
            // A 30 s connect timeout, the same as the reply timeout.
            confBuilder.setConnectTimeout(30*1000);
            connectionConfiguration = confBuilder.build();
        }
    }
    
    
    
    /**
     * 创建到服务器的链接
     * @throws InterruptedException
     * @throws XMPPException
     * @throws SmackException
     * @throws IOException 
     */
    private void createConnection() throws InterruptedException, XMPPException, SmackException, IOException {
        // Listeners and PingManager are set up only when a new connection is created.
        if(connection == null){
            //Connect to the server
            connection = new XMPPTCPConnection(connectionConfiguration);
            connection.addConnectionListener(mConnectionListener);
            connection.addSyncStanzaListener(mStanzaListener, mStanzaFilter);
            
            // PingManager
            pingManager = PingManager.getInstanceFor(connection);
            pingManager.registerPingFailedListener(mPingFailedListener);
            // Pings the server every 60 seconds; a missed reply triggers mPingFailedListener.
            pingManager.setPingInterval(60); // set 60 second heartbeat
        }
        PushLog.log("开始连接...");
        // Connects the new or reused connection, which performConnect disconnected at its start.
        connection.connect();
    }
    
    /**
     * 注册
     * @throws Exception
     */
    private void register() throws Exception {
        PushLog.log("开始注册...");
        
        // Stays 0 unless the server answers with a result or with a conflict error.
        int registerResult = 0; // 1：注册成功或账号已存在，0：注册失败
        
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", username);
        map.put("password", password);
        map.put("nowait_user", "nowait_client_for_android");
        Registration reg = new Registration(map);
        reg.setType(IQ.Type.set);
        reg.setTo(connection.getXMPPServiceDomain());
        // Matches only an IQ carrying this request's stanza ID, so other traffic is not taken as
        // the reply.
        StanzaFilter filter = new AndFilter(new StanzaIdFilter(
                reg.getStanzaId()), new StanzaTypeFilter(IQ.class));
        // The collector is created before sending, so even a fast reply is caught.
        StanzaCollector collector = connection.createStanzaCollector(filter);
        IQ result;
        try {
            connection.sendStanza(reg);
            // Waits up to the default reply timeout of 30 s; null means no answer arrived in time.
            result = (IQ) collector.nextResult(SmackConfiguration
                    .getDefaultReplyTimeout());
        } finally {
            collector.cancel();// 停止请求results（否则将会越来越多）
        }
        if (result == null) {
            PushLog.log("注册结果：服务器没有返回结果...");
        } else if (result.getType() == IQ.Type.error) {
            PushLog.log("result.getError(): " + result.getError().getCondition());
            // A conflict means the account already exists, and that counts as success, so every
            // later start can still proceed to login.
            if (result.getError().getCondition() == XMPPError.Condition.conflict) {
                registerResult = 1;
                PushLog.log("注册结果：这个账号已经存在...");
            } else {
                PushLog.log("注册失败...");
            }
        } else if (result.getType() == IQ.Type.result) {
            registerResult = 1;
            PushLog.log("注册成功...");
        }
        // Any other outcome, such as no reply or a different error, throws and stops
        // performConnect before login.
        if (registerResult != 1) {
            throw new Exception("注册失败了");
        }
    }
    
    /**
     * 登陆
     * @throws InterruptedException
     * @throws IOException
     * @throws SmackException
     * @throws XMPPException
     */
    private void login() throws InterruptedException, IOException, SmackException, XMPPException {
        PushLog.log("开始登录...");
        // On success, the authenticated callback reports true to the connect-change listener.
        connection.login(username, password);
    }
    
    /**
     * Makes blocking network calls, so PushManager runs it on a background thread. Returns true
     * only after login succeeds, and false after any exception, which is printed.
     */
    public boolean performConnect() {
        try {
            // 如果已经存在连接，先断开连接
            disconnect();
            // 配置链接设置
            configConnection();
            // 创建链接
            createConnection();
            // 注册
            register();
            // 再登陆
            login();
            return true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (XMPPException e) {
            e.printStackTrace();
        } catch (SmackException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure ends here, and the connection object is kept for the next attempt.
        return false;
    }
    
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public boolean isSuccessful(){
        // Locks on the Smack class, so this check is serialized across all instances.
        synchronized (Smack.class) {
            
            // A connection that is connected but not yet authenticated counts as unsuccessful, so
            // startXmpp will try again.
            if(connection != null 
                    && connection.isConnected() 
                    && connection.isAuthenticated()){
                return true;
            }else{
                return false;
            }
        }
    }

    public static interface OnRecieveMsgListener{
        void onRecieveMsg(String msg);
    }

    public void setOnRecieveMsgListener(OnRecieveMsgListener listener){
        mOnRecieveMsgListener = listener;
    }

    public static interface OnConnectChangedListener{
        void onConnectChanged(boolean connected);
    }

    public void setOnConnectChangedListener(OnConnectChangedListener onConnectChangedListener){
        mOnConnectChangedListener = onConnectChangedListener;
    }
}
