/*
 * Runs a first-launch setup screen that downloads a zip of assets, unzips it into the download
 * directory and then navigates to the intro screen. Two Prefs flags record how far earlier runs
 * got, so `onViewCreated` and `download` can skip the download, skip the unzip or skip both.
 * Control goes from the OK button's storage permission request to `permissionGranted`, then to a
 * FileDownloader task whose listener reports progress to LiveData and views, and on completion to
 * `unzip`. The unzip work runs on RxJava schedulers, and its disposables are collected in one
 * CompositeDisposable that `dispose` clears and replaces.
 */
package com.symevel.ikz.views.downloader

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.utils.PermissionListener
import com.symevel.ikz.utils.Prefs
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.base.BaseFragment
import com.symevel.ikz.views.campOverview.ViewPagerModel
import de.ikz.lichterfelde.satellitecamps.R
import e.b.a.a.g.ViewExtensions
import com.liulishuo.filedownloader.FileDownloadSampleListener as DownloadListener
import com.liulishuo.filedownloader.BaseDownloadTask as DownloadTask
import com.liulishuo.filedownloader.FileDownloader
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import i.a.ContextHelper
import i.a.d.SwipeDirection
import i.a.d.ViewPagerAware
import i.a.d.ViewPagerPresenterAdapter
import net.lingala.zip4j.core.ZipFile
import net.kibotu.logger.Logger
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class DownloaderFragment : BaseFragment(), ViewPagerAware<Camp, ViewPagerModel>, PermissionListener {

	val TAG = "DownloaderFragment"
	private val layout = R.layout.downloader_main
	var downloadTask: DownloadTask? = null
	/**
	 * Collects every Rx subscription made by `unzip` and its progress poller so that `dispose` can
	 * stop them together.
	 */
	private var subscription: CompositeDisposable? = CompositeDisposable()

	/**
	 * Holds a phase marker, "DOWNLOAD_PROGRESS" while downloading or "UNZIP_PROGRESS" while
	 * extracting, next to the percentage in `progressLiveData`.
	 */
	val messageLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<Int>()
    val currentFileSizeLiveData = MutableLiveData<Long>()
    val totalFileSizeLiveData = MutableLiveData<Long>()
    val speedLiveData = MutableLiveData<Int>()

    override fun getLayout(): Int = layout

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (ContextHelper.getActivity() as MainActivity).addPermissionListener(this)

        // if downloaded and unzipped successfully, goto IntroFragment
        if(Prefs(context!!).successfullyDownloadedAssets){
            // Only when both flags are set is the screen skipped; with the download done but the
            // unzip not done, the user passes through the permission step again and `download`
            // goes straight to `unzip`.
            if(Prefs(context!!).assetUnzipSuccess){
                gotoApp()
                return
            }
        }

        // This fragment registered itself above as a PermissionListener, so the answer is expected
        // back through `permissionGranted` or `permissionDenied`.
        ViewExtensions.onClick(view.findViewById<Button>(R.id.buttonOK)) {
            ActivityCompat.requestPermissions(ContextHelper.getActivity()!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), MainActivity.PERMISSIONS_REQUEST_WRITE_STORAGE)
        }

        // `stop` pauses the download and clears Rx work before the activity finishes.
        ViewExtensions.onClick(view.findViewById<Button>(R.id.buttonCancel)) {
            stop()
            closeApp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pausing here keeps the download and unzip callbacks from running after this fragment is
        // gone.
        stop()
    }

    override fun permissionGranted() {
        download(Prefs(context!!).assetsUrl)
    }

    override fun permissionDenied() {
        closeApp()
    }

    private fun gotoApp() {
        NavHostFragment.findNavController(this).navigate(R.id.action_download_fragment_to_intro_fragment)
    }

    private fun closeApp() {
        // Pauses rather than deletes the task, so a partial file may remain in the download
        // directory.
        downloadTask?.pause()
        (ContextHelper.getActivity() as MainActivity).finish()
    }

    /**
     * Example: with `successfullyDownloadedAssets` true and `assetUnzipSuccess` false, the URL is
     * ignored and only the unzip runs; in every other case a new download task starts.
     */
    fun download(url:String) {

        view!!.findViewById<Button>(R.id.buttonOK).isEnabled = false // avoid multiple download starts

        if(Prefs(context!!).successfullyDownloadedAssets && !Prefs(context!!).assetUnzipSuccess)
            unzip()
        else{
            // Pauses any earlier task before the field is replaced, so two tasks do not write the
            // same target file.
            downloadTask?.pause()

            downloadTask = createDownloadTask(url)
            downloadTask?.start()
        }
    }

    private fun createDownloadTask(url:String) = FileDownloader.getImpl().create(url).apply {
        // The second argument `false` tells FileDownloader that the path is the target file
        // itself, not a directory.
        setPath("${UnzipData.downloadPath()}ikz_assets.zip", false)
        setAutoRetryTimes(3)
        // Progress callbacks arrive at most once every 3000 ms, so the bar moves in steps.
        setCallbackProgressMinInterval(3000)
        setListener(object : DownloadListener() {
            override fun completed(task: DownloadTask?) {
                super.completed(task)
                speedLiveData.postValue(task?.speed ?: 0)
                // Forces 100 because the last `progress` callback may have been throttled below
                // the final byte count.
                progressLiveData.value = 100
                view!!.findViewById<ProgressBar>(R.id.progressBar)?.progress = progressLiveData.value!!
                view!!.findViewById<TextView>(R.id.progressText)?.text = "${currentFileSizeLiveData.value} / ${totalFileSizeLiveData.value}"
                // set flag, we successfully downloaded assets
                // to prevent another download next time
                Prefs(context!!).successfullyDownloadedAssets = true
                unzip()
            }

            override fun paused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.paused(task, soFarBytes, totalBytes)
                currentFileSizeLiveData.value = soFarBytes.toLong()
                totalFileSizeLiveData.value = totalBytes.toLong()
                // The float division avoids integer truncation; for example, 512 of 2048 bytes
                // gives 0.25 * 100 = 25, whereas Int division would give 0.
                progressLiveData.value = ((soFarBytes.toFloat() / totalBytes) * 100).toInt()

                speedLiveData.value = task?.speed ?: 0
            }

            override fun error(task: DownloadTask?, e: Throwable?) {
                super.error(task, e)
                // shows why and lets the user start the download again
                view!!.findViewById<TextView>(R.id.progressText)?.text = e?.message
                view!!.findViewById<Button>(R.id.buttonOK)?.isEnabled = true
            }

            override fun connected(
                task: DownloadTask?,
                etag: String?,
                isContinue: Boolean,
                soFarBytes: Int,
                totalBytes: Int
            ) {
                // On a resumed download (`isContinue`), `soFarBytes` can already be non-zero, so
                // the percentage starts where the partial file ended.
                super.connected(task, etag, isContinue, soFarBytes, totalBytes)
                currentFileSizeLiveData.value = soFarBytes.toLong()
                totalFileSizeLiveData.value = totalBytes.toLong()
                progressLiveData.value = ((soFarBytes.toFloat() / totalBytes) * 100).toInt()

                speedLiveData.value = task?.speed ?: 0
            }

            override fun progress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                // Of the progress callbacks, only this one also writes the progress bar and the
                // "current / total" text.
                super.progress(task, soFarBytes, totalBytes)
                messageLiveData.value = "DOWNLOAD_PROGRESS"
                currentFileSizeLiveData.value = soFarBytes.toLong()
                totalFileSizeLiveData.value = totalBytes.toLong()
                progressLiveData.value = ((soFarBytes.toFloat() / totalBytes) * 100).toInt()

                speedLiveData.value = task?.speed ?: 0
                view!!.findViewById<ProgressBar>(R.id.progressBar)?.progress = progressLiveData.value!!
                view!!.findViewById<TextView>(R.id.progressText)?.text = "${currentFileSizeLiveData.value} / ${totalFileSizeLiveData.value}"
            }

            override fun pending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.pending(task, soFarBytes, totalBytes)
                currentFileSizeLiveData.value = soFarBytes.toLong()
                totalFileSizeLiveData.value = totalBytes.toLong()
                progressLiveData.value = ((soFarBytes.toFloat() / totalBytes) * 100).toInt()

                speedLiveData.value = task?.speed ?: 0
            }

            override fun warn(task: DownloadTask?) {
                super.warn(task)
                // `postValue` is used here, so the speed update does not depend on which thread
                // calls `warn`.
                speedLiveData.postValue(task?.speed ?: 0)
            }
        })
    }

    val enableLogging: Boolean = true

    /**
     * RxJava's CompositeDisposable disposes any disposable added after the composite itself was
     * disposed, so the log marks work that would be cancelled at once.
     */
    private fun addSubscription(subscription: Disposable) {
        if(this.subscription?.isDisposed == true) Logger.e(Throwable("${subscription.javaClass} tried to subscribe although fragment is gone."))
        this.subscription?.add(subscription)
    }

    fun stop() = dispose()

    /**
     * The old composite is cleared, then replaced with a new one so that later `addSubscription`
     * calls are still tracked.
     */
    fun dispose() {
        safeUnSubscribe(subscription)
        subscription = CompositeDisposable()
        downloadTask?.pause()
    }

    fun unzip() {
        Logger.d(TAG, "[unzip]")

        view!!.findViewById<TextView>(R.id.progressText).text = ContextHelper.getContext()!!.resources.getString(R.string.kUnzipping)

        val downloadPath = UnzipData.downloadPath()

        // Example: with the download path "/x/", `from` is "/x/ikz_assets.zip" and `to` is
        // "/x/ikz_assets".
        val from = "$downloadPath${"ikz_assets.zip"}"
        val to = "$downloadPath${"ikz_assets.zip".replace(".zip","")}"

        // Extraction blocks an io thread; the Boolean result is handled on the main thread because
        // that handler touches views and navigation.
        val subscription = Single.fromCallable(Callable { unzipIKZAssets(from,to) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Boolean> {
                unzipSuccess ->

                if(enableLogging)Logger.d(TAG,"Unzipped from $from to $to unzipSuccess=$unzipSuccess")

                // When the result is false, only a log is written and the flag stays false, so the
                // next launch tries the unzip again.
                if(unzipSuccess) {
                    // set flag, we successfully unzipped assets
                    // to prevent another unzip next time
                    Prefs(context!!).assetUnzipSuccess = true

                    view!!.findViewById<TextView>(R.id.progressText).text = ContextHelper.getContext()!!.resources.getString(R.string.kUnzipped)

                    gotoApp()

                } else {
                    if(enableLogging)Logger.e("Oops! We couldn't unpack videos. Please make sure you have enough space.")
                }
            },
                Consumer<Throwable> { t ->
                    Logger.e(t)
                })

        addSubscription(subscription)
    }

    private var viewPagerPresenterAdapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>? = null
    /**
     * Stores the adapter handed in through ViewPagerAware; here it is only read back by the
     * getter.
     */
    override fun setViewPagerPresenterAdapter(viewPagerPresenterAdapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>?) {
        this.viewPagerPresenterAdapter = viewPagerPresenterAdapter
    }

    fun getViewPagerPresenterAdapter(): ViewPagerPresenterAdapter<Camp, ViewPagerModel>? {
        return viewPagerPresenterAdapter
    }

    /**
     * Lets the pager swipe in any direction, and intercepted swipes are ignored.
     */
    override fun allowSwipeDirection(): SwipeDirection = SwipeDirection.ALL
    override fun onSwipeIntercepted(direction: SwipeDirection) {}

    /**
     * Returns true if zipFile is successfully extracted.
     * @param from Full zip path to be extracted
     * @param to Path to be extracted to
     */
    private fun unzipIKZAssets(from:String, to:String): Boolean{
        Logger.d(TAG, "[unzipIKZAssets] source=$from target=$to")
        try {
            // Creates the target directory and any missing parents before the `.nomedia` file and
            // the extraction need it.
            File(to).mkdirs()

            createNoMediaFile(to)

            val zipFile = ZipFile(from)

            val progressMonitor = zipFile.progressMonitor

            if(zipFile.isEncrypted)Logger.d(TAG,"[unzipIKZAssets] Zip encrypted.")

            // polls the progress monitor every 33 ms while extracting
            val subscription = Flowable.fromCallable(Callable<UnzipData> {
                UnzipData().setFileName(progressMonitor.fileName)
                    .setPercentDone(progressMonitor.percentDone)
            })
                .repeatWhen { unzipDataFlowable ->
                    unzipDataFlowable
                        .flatMap { Flowable.timer(33, TimeUnit.MILLISECONDS) }
                }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<UnzipData> {
                    // Writes the marker only when it changes, so observers of `messageLiveData`
                    // are not notified every 33 ms.
                    if(messageLiveData.value != "UNZIP_PROGRESS")
                        messageLiveData.value = "UNZIP_PROGRESS"

                    progressLiveData.value = it.percent
                }, Consumer<Throwable> { t -> Logger.e(t) })

            addSubscription(subscription)

            // Blocks until every entry is extracted; any exception from here or from the steps
            // above leads to the catch block and a `false` result.
            zipFile.extractAll(to)

            return true

        } catch (e:Exception){
            Logger.e(e)
            return false
        }
    }

    @Throws(IOException::class)
    fun createNoMediaFile(target:String){
        var noMediaFile = File("$target/.nomedia")

        Logger.i("[createNoMediaFile] ${noMediaFile.absolutePath} already exists = ${noMediaFile.exists()}")

        Logger.i("[createNoMediaFile] created=${noMediaFile.createNewFile()}")
    }

    /**
     * Composites are only cleared so they can be used again, other disposables are disposed, and
     * null or already-disposed entries are skipped.
     */
    fun safeUnSubscribe(vararg disposables: Disposable?) {
        for (s in disposables.asSequence().filterNotNull()) {
            if (s is CompositeDisposable) {
                s.takeUnless { it.isDisposed }?.clear()
                continue
            }
            s.takeUnless { it.isDisposed }?.dispose()
        }
    }
}
