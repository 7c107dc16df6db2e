package com.symevel.ikz.views.downloader

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.b as ActivityCompat
import androidx.lifecycle.y as MutableLiveData
import androidx.navigation.fragment.b as NavHostFragment
import com.symevel.ikz.MainActivity
import com.symevel.ikz.models.Camp
import com.symevel.ikz.utils.PermissionListener
import com.symevel.ikz.utils.Prefs
import com.symevel.ikz.utils.downloader.UnzipData
import com.symevel.ikz.views.base.BaseFragment
import com.symevel.ikz.views.campOverview.ViewPagerModel
import de.ikz.lichterfelde.satellitecamps.R
import e.b.a.a.g.e_2 as ViewExtensions
import e.e.a.a0 as DownloadListener
import e.e.a.e_2 as DownloadTask
import e.e.a.m0 as FileDownloader
import f.b.b as Flowable
import f.b.h_2 as Single
import f.b.k.b.c_2 as AndroidSchedulers
import f.b.l.a as CompositeDisposable
import f.b.l.b as Disposable
import f.b.n.d_2 as Consumer
import f.b.r.j_2 as Schedulers
import i.a.b as ContextHelper
import i.a.d.b as SwipeDirection
import i.a.d.e_2 as ViewPagerHost
import i.a.d.f_2 as ViewPagerPresenterAdapter
import i.b.a.a.b as ZipFile
import net.kibotu.logger.d_2 as Logger
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class DownloaderFragment : BaseFragment(), ViewPagerHost<Camp, ViewPagerModel>, PermissionListener {

	val TAG = "DownloaderFragment"
	private val layout = R.layout.downloader_main
	var downloadTask: DownloadTask? = null
	private var subscription: CompositeDisposable? = null

	val messageLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<Int>()
    val currentFileSizeLiveData = MutableLiveData<Long>()
    val totalFileSizeLiveData = MutableLiveData<Long>()
    val speedLiveData = MutableLiveData<Int>()

    override fun getLayout(): Int = layout

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (ContextHelper.c() as MainActivity).addPermissionListener(this)

        // if downloaded and unzipped successfully, goto IntroFragment
        if(Prefs(context!!).successfullyDownloadedAssets){
            if(Prefs(context!!).assetUnzipSuccess){
                gotoApp()
                return
            }
        }

        ViewExtensions.a(view.findViewById<Button>(R.id.buttonOK)) {
            ActivityCompat.a(ContextHelper.c()!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), MainActivity.PERMISSIONS_REQUEST_WRITE_STORAGE)
        }

        ViewExtensions.a(view.findViewById<Button>(R.id.buttonCancel)) {
            stop()
            closeApp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stop()
    }

    override fun permissionGranted() {
        download("http://cdn.example/dl/app/googleplay/assets/assets.zip")
    }

    override fun permissionDenied() {
        closeApp()
    }

    private fun gotoApp() {
        NavHostFragment.a(this).b(R.id.action_download_fragment_to_intro_fragment)
    }

    private fun closeApp() {
        downloadTask?.e()
        (ContextHelper.c() as MainActivity).finish()
    }

    fun download(url:String) {

        view!!.findViewById<Button>(R.id.buttonOK).isEnabled = false // avoid multiple download starts

        if(Prefs(context!!).successfullyDownloadedAssets && !Prefs(context!!).assetUnzipSuccess)
            unzip()
        else{
            downloadTask?.e()

            downloadTask = createDownloadTask(url)
            downloadTask?.start()
        }
    }

    private fun createDownloadTask(url:String) = FileDownloader.e().a(url).apply {
        a("${UnzipData.downloadPath()}ikz_assets.zip", false)
        b(3)
        c(3000)
        a(object : DownloadListener() {
            override fun completed(task: DownloadTask?) {
                super.completed(task)
                speedLiveData.a(task?.h() ?: 0)
                progressLiveData.b(100)
                view!!.findViewById<ProgressBar>(R.id.progressBar)?.progress = progressLiveData.a()!!
                view!!.findViewById<TextView>(R.id.progressText)?.text = "${currentFileSizeLiveData.a()} / ${totalFileSizeLiveData.a()}"
                // set flag, we successfully downloaded assets
                // to prevent another download next time
                Prefs(context!!).successfullyDownloadedAssets = true
                unzip()
            }

            override fun paused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.paused(task, soFarBytes, totalBytes)
                currentFileSizeLiveData.b(soFarBytes.toLong())
                totalFileSizeLiveData.b(totalBytes.toLong())
                progressLiveData.b(((soFarBytes.toFloat() / totalBytes) * 100).toInt())

                speedLiveData.b(task?.h() ?: 0)
            }

            override fun error(task: DownloadTask?, e: Throwable?) {
                super.error(task, e)
            }

            override fun connected(
                task: DownloadTask?,
                etag: String?,
                isContinue: Boolean,
                soFarBytes: Int,
                totalBytes: Int
            ) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes)
                currentFileSizeLiveData.b(soFarBytes.toLong())
                totalFileSizeLiveData.b(totalBytes.toLong())
                progressLiveData.b(((soFarBytes.toFloat() / totalBytes) * 100).toInt())

                speedLiveData.b(task?.h() ?: 0)
            }

            override fun progress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.progress(task, soFarBytes, totalBytes)
                messageLiveData.b("DOWNLOAD_PROGRESS")
                currentFileSizeLiveData.b(soFarBytes.toLong())
                totalFileSizeLiveData.b(totalBytes.toLong())
                progressLiveData.b(((soFarBytes.toFloat() / totalBytes) * 100).toInt())

                speedLiveData.b(task?.h() ?: 0)
                view!!.findViewById<ProgressBar>(R.id.progressBar)?.progress = progressLiveData.a()!!
                view!!.findViewById<TextView>(R.id.progressText)?.text = "${currentFileSizeLiveData.a()} / ${totalFileSizeLiveData.a()}"
            }

            override fun pending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {
                super.pending(task, soFarBytes, totalBytes)
                currentFileSizeLiveData.b(soFarBytes.toLong())
                totalFileSizeLiveData.b(totalBytes.toLong())
                progressLiveData.b(((soFarBytes.toFloat() / totalBytes) * 100).toInt())

                speedLiveData.b(task?.h() ?: 0)
            }

            override fun warn(task: DownloadTask?) {
                super.warn(task)
                speedLiveData.a(task?.h() ?: 0)
            }
        })
    }

    val enableLogging: Boolean = true

    private fun addSubscription(subscription: Disposable) {
        if(this.subscription?.c() == true) Logger.a(Throwable("${subscription.javaClass} tried to subscribe although fragment is gone."))
        this.subscription?.c(subscription)
    }

    fun stop() = dispose()

    fun dispose() {
        safeUnSubscribe(subscription)
        subscription = CompositeDisposable()
        downloadTask?.e()
    }

    fun unzip() {
        Logger.b(TAG, "[unzip]")

        view!!.findViewById<TextView>(R.id.progressText).text = ContextHelper.f()!!.resources.getString(R.string.kUnzipping)

        val downloadPath = UnzipData.downloadPath()

        val from = "$downloadPath${"ikz_assets.zip"}"
        val to = "$downloadPath${"ikz_assets.zip".replace(".zip","")}"

        val subscription = Single.a(Callable { unzipIKZAssets(from,to) })
            .b(Schedulers.b())
            .a(AndroidSchedulers.a())
            .a(Consumer<Boolean> {
                unzipSuccess ->

                if(enableLogging)Logger.b(TAG,"Unzipped from $from to $to unzipSuccess=$unzipSuccess")

                if(unzipSuccess) {
                    // set flag, we successfully unzipped assets
                    // to prevent another unzip next time
                    Prefs(context!!).assetUnzipSuccess = true

                    view!!.findViewById<TextView>(R.id.progressText).text = ContextHelper.f()!!.resources.getString(R.string.kUnzipped)

                    gotoApp()

                } else {
                    if(enableLogging)Logger.a("Oops! We couldn't unpack videos. Please make sure you have enough space.")
                }
            },
                Consumer<Throwable> { t ->
                    Logger.a(t)
                })

        addSubscription(subscription)
    }

    private var viewPagerPresenterAdapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>? = null
    override fun setViewPagerPresenterAdapter(viewPagerPresenterAdapter: ViewPagerPresenterAdapter<Camp, ViewPagerModel>?) {
        this.viewPagerPresenterAdapter = viewPagerPresenterAdapter
    }

    override fun getViewPagerPresenterAdapter(): ViewPagerPresenterAdapter<Camp, ViewPagerModel>? {
        return viewPagerPresenterAdapter
    }

    override fun allowSwipeDirection(): SwipeDirection = SwipeDirection.ALL
    override fun onSwipeIntercepted(direction: SwipeDirection) {}

    /**
     * Returns true if zipFile is successfully extracted.
     * @param from Full zip path to be extracted
     * @param to Path to be extracted to
     */
    private fun unzipIKZAssets(from:String, to:String): Boolean{
        Logger.b(TAG, "[unzipIKZAssets] source=$from target=$to")
        try {
            File(to).mkdirs()

            createNoMediaFile(to)

            val zipFile = ZipFile(from)

            val progressMonitor = zipFile.a()

            if(zipFile.b())Logger.b(TAG,"[unzipIKZAssets] Zip encrypted.")

            // polls the progress monitor every 33 ms while extracting
            val subscription = Flowable.a(Callable<UnzipData> {
                UnzipData().setFileName(progressMonitor.b())
                    .setPercentDone(progressMonitor.c())
            })
                .b { unzipDataFlowable ->
                    unzipDataFlowable
                        .a { Flowable.a(33, TimeUnit.MILLISECONDS) }
                }
                .b(Schedulers.c())
                .a(AndroidSchedulers.a())
                .a(Consumer<UnzipData> {
                    if(messageLiveData.a() != "UNZIP_PROGRESS")
                        messageLiveData.b("UNZIP_PROGRESS")

                    progressLiveData.b(it.percent)
                }, Consumer<Throwable> { t -> Logger.a(t) })

            addSubscription(subscription)

            zipFile.a(to)

            return true

        } catch (e:Exception){
            Logger.a(e)
            return false
        }
    }

    @Throws(IOException::class)
    fun createNoMediaFile(target:String){
        var noMediaFile = File("$target/.nomedia")

        Logger.c("[createNoMediaFile] ${noMediaFile.absolutePath} already exists = ${noMediaFile.exists()}")

        Logger.c("[createNoMediaFile] created=${noMediaFile.createNewFile()}")
    }

    fun safeUnSubscribe(vararg disposables: Disposable?) {
        for (s in disposables.asSequence().filterNotNull()) {
            if (s is CompositeDisposable) {
                s.takeUnless { it.c() }?.b()
                continue
            }
            s.takeUnless { it.c() }?.a()
        }
    }
}
