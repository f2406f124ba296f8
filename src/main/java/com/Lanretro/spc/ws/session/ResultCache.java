package com.lanretro.spc.ws.session;

import com.sygate.scm.common.configobject.schema.ResultCacheConfig;
import com.sygate.scm.common.configobject.schema.SemConfigRoot;
import com.sygate.scm.common.configobject.schema.SpcGlobalConfig;
import com.sygate.scm.server.configmanager.ConfigManager;
import com.sygate.scm.server.util.ServerLogger;
import com.sygate.scm.util.GUIDGenerator;
import com.lanretro.spc.ws.util.WSProperties;
import com.lanretro.spc.ws.util.returns.SpcFault;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;

import javax.servlet.ServletContext;
import javax.xml.ws.WebServiceContext;

/**
 * Holds result sets under generated keys with two-phase eviction: a cleanup run marks every key,
 * and the next run removes those still marked, so an entry lives between one and two timer periods
 * unless it is read in between.
 */
public class ResultCache 
{
    private Map<String,Object> mStore = new HashMap<String,Object>();
    /**
     * Keys marked by the last cleanup run; a get or remove unmarks a key, which saves it from the
     * next clearMarkedEntries.
     */
    private HashSet<String>    mMarkedKeys = new HashSet<String>();

    private int                maxSize;
    private int                maxRecordperResultSet;
    /**
     * Static, so it records the period of the single shared cleanup timer rather than of one
     * cache; it is compared in seconds, while the timer is scheduled in milliseconds.
     */
    private static long        lastTimerValue = -1;
 
    private ResultCache()
    {
    }

    public int getMaxSize()
    {
        return maxSize;
    }
 
    public void setMaxSize(int maxSize) 
    {
        this.maxSize = maxSize;
    }
    
    public int getMaxRecordperResultSet()
    {
        return maxRecordperResultSet;
    }
 
    public void setMaxRecordperResultSet(int maxRecordperResultSet) 
    {
        this.maxRecordperResultSet = maxRecordperResultSet;
    }    
   
    public String getNewKey()
    {
        GUIDGenerator guid = new GUIDGenerator();
        return guid.getGUIDString(); 
    }
    /*
     * @see java.util.Map#clear()
     */
    public synchronized void clear() 
    {
        mStore.clear();
        mMarkedKeys.clear();
    }

    /*
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    public boolean containsKey(Object key) 
    {
        return mStore.containsKey(key);
    }

    /*
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    public boolean containsValue(Object value) 
    {
        return mStore.containsValue(value);
    }
    
    /*
     * @see java.util.Map#entrySet()
     */
    public Set<Map.Entry<String, Object>> entrySet() 
    {
        return mStore.entrySet();
    }
    
    /*
     * @see java.util.Map#get(java.lang.Object)
     */
    public Object get(Object key) 
    {
        // Reading an entry unmarks it, which keeps it alive for at least one more cleanup period.
        if( mMarkedKeys.contains( key ) ) 
        {
            mMarkedKeys.remove( key );
        }
        
        return mStore.get(key);
    }

    /*
     * @see java.util.Map#isEmpty()
     */
    public boolean isEmpty() 
    {
        return mStore.isEmpty();
    }

    /*
     * @see java.util.Map#keySet()
     */
    public Set<String> keySet() 
    {
        return mStore.keySet();
    }

    
    /*
     *  Throws SpcFault when mStore size is >= maxSize
     */
    public synchronized void addToCache(String key,Object value ) throws SpcFault
    {
        // Capacity check and put run under the cache lock, so concurrent adds cannot push the size
        // past maxSize; with maxSize 0 every add fails.
        if (mStore.size() >= getMaxSize())
        {
                throw new SpcFault("WSException.serverBusy");                   
        }
        mStore.put(key,value);
    }

    /*
     * @see java.util.Map#remove(java.lang.Object)
     */
    public synchronized Object remove(Object key) 
    {
        if(mMarkedKeys.contains( key ) ) 
        {
            mMarkedKeys.remove( key );
        }
        
        return mStore.remove( key );
    }

    /*
     * @see java.util.Map#size()
     */
    public int size()
    {
        return mStore.size();
    }

    /*
     * @see java.util.Map#values()
     */
    public Collection<Object> values() 
    {
        return mStore.values();
    }

    /*
     * Removes the entries that were not read since they were last marked.
     */
    protected void clearMarkedEntries()
    {
        // Iterates over a copied array because remove() changes mMarkedKeys, which would break a
        // live iterator.
        for( String key: mMarkedKeys.toArray( new String[0] ) ) 
        {
            remove( key );
        }
    }
    
    /*
     * Marks every current entry for removal on the next cleanup run.
     */
    protected void markAllEntries()
    {
        
        // Runs right after clearMarkedEntries, so each surviving entry gets exactly one period to
        // be read before it is removed.
        for( String key : mStore.keySet() )
        {
            mMarkedKeys.add( key );
        }
    }
    
    /*
     * Returns the cache kept in the servlet context, creating it if absent,
     * and applies the current result cache configuration to it.
     */
    public static ResultCache getResultCache( WebServiceContext context )
    		throws SpcFault
    {
		// The cache is kept in the servlet context, so all callers of this web application share
		// one instance.
		ServletContext sc = (ServletContext)context.getMessageContext().get(
				"javax.xml.ws.servlet.context");
		ResultCache cache = (ResultCache)sc.getAttribute(
				WSProperties.getResultCacheSessionKey());
		Integer maxResultSets = null; 
		Integer maxRecordperSet = null;
		Long timeOut = null;
		
		
		try 
		{
			ConfigManager manager = ConfigManager.getConfigManager();
			ResultCacheConfig resultCacheConfig = null;
			SemConfigRoot semConfigRoot = null;
			SpcGlobalConfig spcGlobalCOnfigObj = null;
		
			 semConfigRoot = manager.getSemConfigRootObject();
			 spcGlobalCOnfigObj = semConfigRoot.getOptSpcGlobalConfig();
			 if(spcGlobalCOnfigObj == null)
			 {
				  throw new SpcFault("WSException.webServiceConfigNotFound");
			 }
			 resultCacheConfig = spcGlobalCOnfigObj.getResultCacheConfig();
			 if(resultCacheConfig == null)
			 {
				throw new SpcFault("WSException.webServiceConfigNotFound");
			 }
			 // For each setting an explicit value wins; otherwise the configured default is used.
			 if(resultCacheConfig.getMaxResultSets() == null)
			 {
				 maxResultSets =resultCacheConfig.getDefMaxResultSets();
			 }else
			 {
				 maxResultSets =resultCacheConfig.getMaxResultSets();
			 }
			 if(resultCacheConfig.getMaxRecordperSet() == null)
			 {
				 maxRecordperSet =resultCacheConfig.getDefMaxRecordperSet();
			 }else
			 {
				 maxRecordperSet =resultCacheConfig.getMaxRecordperSet();
			 }
					
			 if(resultCacheConfig.getTimeout() == null)
			 {
				 timeOut =resultCacheConfig.getDefTimeout();
			 }else
			 {
				 timeOut =resultCacheConfig.getTimeout();
			 }
		}
		catch (Exception e)
		{
			// Rethrows SpcFault as it is, so its message key is kept; any other failure is
			// wrapped.
			if(e instanceof SpcFault)
			{
				throw (SpcFault)e;
			}else
			{
				throw new SpcFault(e);
			}
		}	
		// Creation and registration are not synchronized, so two first calls at the same time may
		// each create and register a cache; the later setAttribute wins.
		if( cache == null ) 
		{
			cache = new ResultCache();
			
			sc.setAttribute(WSProperties.getResultCacheSessionKey(),cache);
			// Timeout is configured in seconds; the timer needs milliseconds, so 30 becomes 30000.
			CacheCleanup.getInstance().addCache( cache,timeOut * 1000 );  
			
			lastTimerValue = timeOut;
		}
		// Limits are reapplied on every call, so config changes reach the existing cache without a
		// restart.
		cache.setMaxSize(maxResultSets);	
		cache.setMaxRecordperResultSet(maxRecordperSet);	
		
		
		// When the configured timeout differs from the running period, the old task is cancelled
		// and the cache is registered again with the new period.
		if(lastTimerValue == timeOut)
		{
			ServerLogger.webServiceLog(Level.FINEST,"No change in the timer value for ResultCache");
		}else
		{
			boolean isCancelled = CacheCleanup.getInstance().clearOldTimer();
			ServerLogger.webServiceLog(Level.FINEST,"Failed to clean the old timer value.");
			
			// Only reschedules if the old task was cancelled; if there was no task or it had
			// already run out, the new period is not applied and lastTimerValue stays as it was.
			if(isCancelled == true)
			{	
				// addCache appends another weak reference, so this cache can appear more than once
				// in INSTANCES and be swept more than once per run.
				CacheCleanup.getInstance().addCache(cache,timeOut * 1000);
				lastTimerValue = timeOut;
			}
		}
		return cache;
	}

    /*
     * Periodically evicts, from every registered cache, the entries that
     * were not read since the previous run.
     */
    public static class CacheCleanup
    {
        /**
         * Weak references let a cache that is no longer referenced be collected; dead references
         * are pruned by clearStaleReferences.
         */
        private static final List<WeakReference<ResultCache>> INSTANCES 
                    = new ArrayList<WeakReference<ResultCache>>();
        // true means the timer runs as a daemon thread
        private static final Timer                        TIMER 
                    = new Timer(true);
        /**
         * One task serves all registered caches; it is null when no timer is scheduled.
         */
        private static       CacheCleanupTask             TASK;
        private static       CacheCleanup                 mInstance = null;

        private CacheCleanup()
        {
        }
        
        /*
         * @param ResultCache to add to the cache
         *
         * Add this cache to the collection of caches and kick off timer
         * if it is not alive.
         */
        public synchronized void addCache( 
            ResultCache cache,
            long TimeOut ) 
        {
            // The period only takes effect when no task is running; otherwise the cache joins the
            // existing schedule and TimeOut is ignored.
            INSTANCES.add( new WeakReference<ResultCache>(cache) );

            if( TASK == null )
            {
                TASK = new CacheCleanupTask();
                // The first run happens one full period after scheduling, then the task repeats
                // every period.
                TIMER.schedule( TASK, TimeOut, TimeOut );       
            } 
        }
        
        /*
         * Clears all weak references that do not contain a ResultCache
         */
        protected synchronized void clearStaleReferences()
        {
            if( INSTANCES != null )
            {
                for( int i = 0; i < INSTANCES.size(); i++ )
                {
                    if( INSTANCES.get(i) == null || 
                        INSTANCES.get(i).get() == null ) 
                    {
                        // The index is stepped back after a removal so the element that shifted
                        // into slot i is not skipped.
                        INSTANCES.remove( i );
                        i--;
                    }
                }
                
                // Stop the timer once no caches remain
                if( INSTANCES.size() == 0 )
                {
                    // Cancelling with no caches left means a later addCache starts a fresh task.
                    if( TASK != null)
                    {
                        TASK.cancel();
                        TASK = null;
                    }
                }
            }
        }
        
        /*
         * Returns the single CacheCleanup instance, creating it on first use.
         */
        public static synchronized CacheCleanup getInstance()
        {
            if( mInstance == null )
            {
                mInstance = new CacheCleanup();
            }
            
            return  mInstance;
        }
        
        /*
         * This class is responsible for:
         *  1. Clearing all previously marked entries
         *  2. Marking all entries in ResultCaches
         *  3. Clearing stale references from the collection
         */
        public class CacheCleanupTask extends TimerTask
        {
            public void run()
            {
                // Iterates INSTANCES without the CacheCleanup lock, while clearStaleReferences and
                // addCache lock it.
                for( WeakReference<ResultCache> ref : INSTANCES )
                {
                    ResultCache cache = ref.get();
                    
                    if( cache != null)
                    {
                        cache.clearMarkedEntries();

                        cache.markAllEntries();
                    }
                }   

                clearStaleReferences();
            }
        }
                    
        /**
         * Returns true only if a scheduled task was cancelled before finishing; the TASK field is
         * cleared in any case.
         */
        protected synchronized boolean clearOldTimer()
    	{
    		boolean isCancelled = false;
    		if(TASK != null )
    		{
    			isCancelled =   TASK.cancel();
    			TASK = null;
    		}
   		
    		return isCancelled;
    	}
    }    
}
