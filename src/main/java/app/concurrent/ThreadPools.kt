package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 全局线程池和并发集合聚合对象。
 *
 * 这里统一管理 5 类线程基础设施：
 * 1. 单线程池
 * 2. 固定大小线程池
 * 3. 主线程 Executor
 * 4. ConcurrentHashMap
 * 5. 第二个 ConcurrentHashMap
 *
 * 所有资源都采用懒加载方式初始化。
 * `ThreadPools` 是一个 Kotlin `object`，相当于 Java 中的单例类，
 * 调用方可以直接通过 `ThreadPools.getSingleThreadExecutor()` 等方式访问。
 */
object ThreadPools {

    /**
     * 主线程执行器代理。
     *
     * 内部持有绑定到主 Looper 的 [Handler]，
     * 用于把任务切换回主线程执行。
     */
    class MainThreadExecutor : Executor {
        /**
         * The handler is bound to the main Looper rather than the current thread's, so this
         * executor can be created from any thread.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * 提交主线程任务。
         *
         * 如果当前调用方已经运行在主线程上，则直接执行；
         * 否则通过 [Handler] 把命令投递回主线程消息队列。
         *
         * @param command 需要在主线程执行的任务。
         */
        override fun execute(command: Runnable) {
            // Calls from the main thread run synchronously, so they can finish before commands
            // posted earlier from other threads. Calls from other threads are queued through the
            // handler.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                handler.post(command)
            } else {
                command.run()
            }
        }
    }

    /**
     * 单线程池懒加载持有器。
     *
     * 当前实现使用 [Executors.newSingleThreadExecutor]，
     * 任务按提交顺序依次执行。
     */
    private val singleThreadExecutorLazy = lazy { Executors.newSingleThreadExecutor() }

    /**
     * 固定线程池懒加载持有器。
     *
     * 当前线程数固定为 `Runtime.getRuntime().availableProcessors()`。
     */
    private val fixedThreadPoolLazy = lazy { 
        // The size is fixed at first access; for example, 8 reported processors gives 8 threads,
        // and further tasks wait in the queue. Kotlin lazy is synchronized by default, so
        // concurrent first calls share one pool.
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()) 
    }

    /**
     * 第一个 `ConcurrentHashMap` 的懒加载持有器。
     */
    private val concurrentMapLazy = lazy { ConcurrentHashMap<Any, Any>() }

    /**
     * 第二个 `ConcurrentHashMap` 的懒加载持有器。
     *
     * 与 [concurrentMapLazy] 相互独立。
     */
    private val secondConcurrentMapLazy = lazy { ConcurrentHashMap<Any, Any>() }
    /**
     * 获取单线程池。
     *
     * 该线程池用于串行消费任务。
     * 通过懒加载只会在首次访问时初始化一次，后续调用直接复用同一实例。
     *
     * @return 单线程 [ExecutorService]。
     */
    fun getSingleThreadExecutor(): ExecutorService = singleThreadExecutorLazy.value

    /**
     * 获取固定大小线程池。
     *
     * 线程数量基于当前设备可用处理器数动态确定。
     *
     * @return 固定大小 [ExecutorService]。
     */
    fun getFixedThreadPool(): ExecutorService = fixedThreadPoolLazy.value

    /**
     * 获取主线程执行器。
     *
     * 这个 `Executor` 不是直接暴露 `Handler`，而是对主线程调度逻辑做了一层封装，
     * 可以在 Java 或 Kotlin 侧统一以 `Executor.execute(Runnable)` 的方式使用。
     *
     * @return 面向主线程的 [MainThreadExecutor]。
     */
    fun getMainThreadExecutor(): MainThreadExecutor = mainThreadExecutorLazy.value

    /**
     * 获取第一个线程安全的 `ConcurrentHashMap`。
     *
     * @return 第一个 `ConcurrentHashMap<Any, Any>` 实例。
     */
    fun getConcurrentMap(): ConcurrentHashMap<Any, Any> = concurrentMapLazy.value

    /**
     * 获取第二个线程安全的 `ConcurrentHashMap`。
     *
     * 该集合与 [getConcurrentMap] 相互独立。
     *
     * @return 第二个 `ConcurrentHashMap<Any, Any>` 实例。
     */
    fun getSecondConcurrentMap(): ConcurrentHashMap<Any, Any> = secondConcurrentMapLazy.value

    /**
     * 主线程执行器的懒加载持有器。
     */
    private val mainThreadExecutorLazy = lazy { MainThreadExecutor() }

    /**
     * 单线程池的另一个入口。
     *
     * @return 与 [getSingleThreadExecutor] 返回同一个单线程池实例。
     */
    fun getSingleExecutor(): ExecutorService = getSingleThreadExecutor()

    /**
     * 固定线程池的另一个入口。
     *
     * @return 与 [getFixedThreadPool] 返回同一个固定大小线程池实例。
     */
    fun getFixedExecutor(): ExecutorService = getFixedThreadPool()

    /**
     * 主线程执行器的另一个入口。
     *
     * @return 与 [getMainThreadExecutor] 返回同一个主线程 `Executor`。
     */
    fun getMainExecutor(): MainThreadExecutor = getMainThreadExecutor()

    /**
     * 第一个并发 Map 的另一个入口。
     *
     * @return 与 [getConcurrentMap] 返回同一个并发 Map。
     */
    fun getConcurrentMapView(): ConcurrentHashMap<Any, Any> = getConcurrentMap()

    /**
     * 第二个并发 Map 的另一个入口。
     *
     * @return 与 [getSecondConcurrentMap] 返回同一个并发 Map。
     */
    fun getSecondConcurrentMapView(): ConcurrentHashMap<Any, Any> = getSecondConcurrentMap()
}
