/*
 * Loads the stored ANR reports from the report directory and keeps only the valid ones. It orders
 * them with compareByTime and uploads at most five as one JSON array under "anr_reports". The sent
 * files are deleted only when the response has no error and its body's success flag is true.
 * Otherwise the files stay for a later call. The upload is skipped on reentry or while SystemState
 * reports busy.
 */
package app.anr

import core.ApiRequest
import core.ApiResponse
import crash.CrashLogger
import org.json.JSONArray
import org.json.JSONException
import report.AnrReport
import report.ReportFileFilter
import report.ReportManager
import state.SystemState
import java.io.File
import java.util.Comparator
import java.util.concurrent.atomic.AtomicBoolean

object AnrReportUploader {

    private object ReportComparator : Comparator<AnrReport> {
        override fun compare(
            left: AnrReport,
            right: AnrReport
        ): Int {
            return left.compareByTime(right)
        }
    }

    @JvmField
    val uploading = AtomicBoolean(false)

    @JvmStatic
    fun uploadReports() {
        if (CrashLogger.isReentrant(AnrReportUploader::class.java)) return
        try {
            if (SystemState.isBusy()) return
            // A missing directory or a failed listing gives an empty array, so an empty upload is
            // still sent.
            val files = ReportManager.reportDir()
                ?.listFiles(ReportFileFilter.filter) ?: emptyArray<File>()
            val reports = files
                .map { AnrReport.fromFile(it) }
                .filterTo(ArrayList()) { it.isValid() }
                .sortedWith(ReportComparator)
            // At most the first five reports are sent
            val sent = reports.take(5)
            val array = JSONArray().apply {
                for (report in sent) {
                    put(report)
                }
            }
            ReportManager.upload("anr_reports", array, object : ApiRequest.Callback() {
                override fun onResponse(response: ApiResponse) {
                    try {
                        // The uploaded reports are removed locally once the upload succeeded
                        if (response.error == null && response.body
                                ?.getBoolean("success") == true
                        ) {
                            // Only the sent reports are deleted, so anything past the first five
                            // is uploaded by later calls.
                            for (report in sent) ReportManager.delete(report.file)
                        }
                    } catch (ignored: JSONException) {
                    }
                }
            })
        } catch (e: Throwable) {
            CrashLogger.log(e, AnrReportUploader::class.java)
        }
    }
}
