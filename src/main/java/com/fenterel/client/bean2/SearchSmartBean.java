/*
 * Search suggestion entry extending SearchBaseBean, carrying the suggested key with ids, city,
 * location, url, counters and queue fields, each kept through accessors. Display helpers derive
 * from these fields: isShowTag reads keytype, and keyWord combines key with the noSmart flag. The
 * static isService tests a single bit of a long service mask.
 */
package com.fenterel.client.bean2;

public class SearchSmartBean   extends SearchBaseBean {

    private static final long serialVersionUID = -2874440108217747129L;

	public final static int SECOND_BOOK = 1;
	
	public final static int SECOND_QUEUE = 0;
	
	public final static int ROOM = 2;
	
	public final static int BOOK = 3;
	
	public final static int FAST_BOOK = 4;
	
	private int cityid;
	
	/**
	 * True only for keytype 1 or 2; with the default keytype of -1 it stays false until setKeytype
	 * is called.
	 */
	public boolean isShowTag(){
		return keytype == 1 || keytype == 2;
	}
	
	private int isallowsure;
	
	private String key;
	
	public int getIsallowsure() {
		return isallowsure;
	}

	public void setIsallowsure(int isallowsure) {
		this.isallowsure = isallowsure;
	}

	private String location;
	
	private int id;
	
	private int content_id = -1;
	/**
	 * Both default to -1 rather than 0 until their setters run.
	 */
	private int keytype = -1;
	private String url;
	
	private long tag;
	
	public void setTag(long tag){
		this.tag = tag;
	}
	
	public long getTag(){
		return tag;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private int hasDiscount;
	/** 这个关键字在多少家商户出现过 */
	private int doc_count;

	public int getHasDiscount() {
		return hasDiscount;
	}

	public void setHasDiscount(int hasDiscount) {
		this.hasDiscount = hasDiscount;
	}

	public int getDoc_count() {
		return doc_count;
	}

	public void setDoc_count(int doc_count) {
		this.doc_count = doc_count;
	}

	public int getContent_id() {
		return content_id;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public int getKeytype() {
		return keytype;
	}

	public void setKeytype(int keytype) {
		this.keytype = keytype;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
	
	private boolean noSmart;
	
	public void setNoSmart(boolean noSmart){
		this.noSmart = noSmart;
	}
	
	/**
	 * With noSmart set, wraps the key in a search prompt, e.g. key 火锅 gives 查找"火锅"; otherwise
	 * returns key unchanged. A null key under noSmart produces the text null inside the quotes.
	 */
	public String keyWord(){
		return noSmart ? "查找\"" + key + "\"" : key;
	}

	/**
	 * Returns the raw key whatever noSmart is, unlike keyWord.
	 */
	@Override
	public String getKeyWord() {
		return key;
	}
	
	/**
	 * Builds a mask with only bit key set and checks that bit in service, e.g. service 5 (binary
	 * 101) with key 2 gives mask 4 and true, with key 1 gives mask 2 and false. The long shift
	 * uses only the low six bits of key, so key 64 acts like key 0.
	 */
	public static boolean isService(long service, int key) {
		long mask = (1l << key);
		return mask == (service & mask);
	}

    private int noneAble;

    public int getNoneAble() {
        return noneAble;
    }

    public void setNoneAble(int noneAble) {
        this.noneAble = noneAble;
    }


    private int queueState;
    private boolean isGetNumberAppear;

    public int getQueueState() {
        return queueState;
    }

    public void setQueueState(int queueState) {
        this.queueState = queueState;
    }

    public boolean isGetNumberAppear() {
        return isGetNumberAppear;
    }

    public void setGetNumberAppear(boolean getNumberAppear) {
        isGetNumberAppear = getNumberAppear;
    }
}
