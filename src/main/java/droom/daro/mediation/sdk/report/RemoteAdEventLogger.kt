/*
 * Turns ad lifecycle results, client log messages and revenue events into AdEventDto records
 * stamped with the current session id, and hands each one to AdEventLauncher on a fresh MainScope
 * coroutine. Stored events are JSON rows in the AdEventLogDao table: addEventAction encodes and
 * inserts them, and decodeEntries reads them back while setting aside rows that no longer parse.
 * sendEvents wraps a list of events with device, country and SDK version into one batch and posts
 * it with retries on the IO dispatcher. Cleanup runs in tiers: trimming above 800 rows, emergency
 * trimming to 500, and a full wipe as the last resort. The lateinit fields must be assigned before
 * the methods that read them run, and every public logging call returns at once while enabled is
 * false.
 */
package droom.daro.mediation.sdk.report

import android.app.Application
import android.os.Build
import android.util.Log
import droom.daro.DaroCoreSDK
import droom.daro.core.data.database.AdEventLogDao
import droom.daro.core.data.database.AdEventLogEntity
import droom.daro.core.data.network.model.AdEventDto
import droom.daro.core.data.network.model.AdEventsDto
import droom.daro.core.data.network.model.DeviceDto
import droom.daro.core.data.network.model.EventPayloadDto
import droom.daro.mediation.sdk.device.getAdvertisingId
import droom.daro.mediation.sdk.device.getAndroidId
import droom.daro.mediation.sdk.device.getCountryCode
import droom.daro.mediation.sdk.device.sessionId
import droom.daro.mediation.sdk.events.AdLoadRequest
import droom.daro.mediation.sdk.events.AdLoadSuccess
import droom.daro.mediation.sdk.events.ClickEvent
import droom.daro.mediation.sdk.events.ImpressionEvent
import droom.daro.mediation.sdk.events.MediationResult
import droom.daro.mediation.sdk.events.ResponseErrorEvent
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.retry.runAndRetry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.util.UUID

internal object RemoteAdEventLogger {
  /**
   * Checked first by logEvent, logAdEvent and sendAdRevenueEvent; it starts false, so nothing is
   * queued until it is switched on.
   */
  var enabled = false
  val mutex = Mutex()
  lateinit var application: Application
  lateinit var adEventLogDao: AdEventLogDao
  /**
   * Reuses the device package's Json instance, so stored events are encoded here and decoded in
   * decodeEntries with the same configuration.
   */
  internal val json: Json = droom.daro.mediation.sdk.device.json
  /**
   * Written into every client log event, and used by logAdEvent when a result carries no mediation
   * type of its own.
   */
  lateinit var mediationPlatformName: String

  internal fun getAdEventLogDao(): AdEventLogDao = adEventLogDao

  internal suspend fun runEmergencyCleanup() = emergencyCleanup()

  fun logEvent(
    eventName: String,
    message: String? = null,
    payload: String? = null,
  ) {
    if (enabled.not()) return

    val clientLogEvent =
      EventPayloadDto.ClientLogEvent(
        eventName,
        null,
        message,
        payload,
        mediationPlatformName,
      )

    enqueueNew(clientLogEvent)
  }

  internal suspend fun runProactiveCleanup() = proactiveCleanup()

  /**
   * Returns a coroutine block rather than running it. The block serializes the event, inserts it
   * as one row, and logs the row counts before and after the insert to show whether the table
   * grew. Any exception is logged and swallowed, so a failed insert silently drops that event.
   */
  private fun addEventAction(adEvent: AdEventDto): suspend CoroutineScope.() -> Unit = {
    try {
      val eventJson = json.encodeToString(AdEventDto.serializer(), adEvent)

      // 시도 로깅으로 데이터베이스 상태 디버깅
      Log.d(
        "RemoteAdEventLogger",
        "Attempting to insert event: ${adEvent.eventType}, size: ${eventJson.length}",
      )

      // 삽입 전에 총 이벤트 개수 확인
      val beforeCount = adEventLogDao.getCount()

      val insertedId =
        adEventLogDao.insertAdEventLog(
          AdEventLogEntity(
            eventJson = eventJson,
          ),
        )

      Log.d("RemoteAdEventLogger", "Inserted with DB ID: $insertedId")

      // 삽입 후에 총 이벤트 개수 확인
      val afterCount = adEventLogDao.getCount()
      Log.d("RemoteAdEventLogger", "DB count: before=$beforeCount, after=$afterCount")
    } catch (e: Exception) {
      Log.e("RemoteAdEventLogger", "Error inserting event ${adEvent.eventType}", e)
    }
  }

  /**
   * Runs CountEventsAction on the IO dispatcher. If that throws, it falls through to
   * emergencyCleanup, which trims or wipes the table instead.
   */
  suspend fun initialCleanup() {
    try {
      // Cleanup old records on startup
      withContext(Dispatchers.IO) {
        CountEventsAction()()
      }
    } catch (e: Exception) {
      Log.e("RemoteAdEventLogger", "Error during initial database cleanup", e)
      // 초기 정리 실패 시 비상 정리 수행
      emergencyCleanup()
    }
  }

  fun logAdEvent(adEventLog: MediationResult) {
    if (enabled.not()) return
    // The result's own mediation type wins; when mediationType is null, the object-wide
    // mediationPlatformName is used instead.
    val mediationType = adEventLog.mediationType?.mediationPlatformName ?: mediationPlatformName
    // Only these five result types are logged; any other MediationResult returns here without
    // queuing anything.
    val event = when (adEventLog) {
      is AdLoadRequest -> EventPayloadDto.AdRequestEvent(
        adUnitId = adEventLog.adUnit.key,
        adFormat = adEventLog.adUnit.format.logName,
        mediationPlatform = mediationType,
      )

      is AdLoadSuccess -> EventPayloadDto.AdResponse(
        adUnitId = adEventLog.adUnit.key,
        adFormat = adEventLog.adUnit.format.logName,
        adNetwork = adEventLog.adInfo.adNetworkName,
        latency = adEventLog.adInfo.latency,
        mediationPlatform = mediationType,
      )

      is ImpressionEvent -> EventPayloadDto.ImpressionEvent(
        adUnitId = adEventLog.adUnit.key,
        adFormat = adEventLog.adUnit.format.logName,
        adNetwork = adEventLog.adResponseInfo.adNetworkName,
        mediationPlatform = mediationType,
      )

      is ClickEvent -> EventPayloadDto.ClickEvent(
        adUnitId = adEventLog.adUnit.key,
        adFormat = adEventLog.adUnit.format.logName,
        adNetwork = adEventLog.adResponseInfo.adNetworkName,
        mediationPlatform = mediationType,
      )

      is ResponseErrorEvent -> {
        // A missing network name on an error result is sent as an empty string.
        EventPayloadDto.AdResponseError(
          adUnitId = adEventLog.adUnit.key,
          adFormat = adEventLog.adUnit.format.logName,
          adNetwork = adEventLog.adError.adNetworkName ?: "",
          latency = adEventLog.adError.latency,
          code = adEventLog.adError.code,
          message = adEventLog.adError.message,
          mediationPlatform = mediationType,
        )
      }

      else -> return
    }
    // Unlike enqueueNew, createdAt and eventId come from the result itself, from its latency and
    // unitId fields.
    val adEvent = AdEventDto(
      createdAt = adEventLog.latency,
      eventId = adEventLog.unitId,
      eventType = event.getEventName(),
      payload = event,
      sessionId = sessionId,
    )
    // Each call creates a new MainScope, so these launches share no lifecycle and are never
    // cancelled together.
    MainScope().launch { AdEventLauncher(adEvent)() }
  }

  fun sendAdRevenueEvent(event: EventPayloadDto.AdRevenueEvent) {
    if (enabled.not()) return
    enqueueNew(event)
  }

  /** Queues [payload] as a new event stamped now. */
  private fun enqueueNew(payload: EventPayloadDto) {
    // Stamped with current wall-clock milliseconds and a random UUID, so two identical payloads
    // still become distinct events.
    val adEvent =
      AdEventDto(
        createdAt = System.currentTimeMillis(),
        eventId = UUID.randomUUID().toString(),
        eventType = payload.getEventName(),
        payload = payload,
        sessionId = sessionId,
      )

    MainScope().launch { AdEventLauncher(adEvent)() }
  }

  internal suspend fun proactiveCleanup() {
    try {
      val count = adEventLogDao.getCount()

      // 최대 보관 개수를 넘었을 때만 정리
      if (count <= 800) {
        return
      }

      val deleted = adEventLogDao.deleteOldestKeeping(800)
      Log.i("RemoteAdEventLogger", "Proactive cleanup: deleted $deleted old records")
    } catch (e: Exception) {
      Log.w("RemoteAdEventLogger", "Error during proactive cleanup, falling back to emergency cleanup", e)
      // 사전 정리 실패 시 비상 정리로 되돌림
      emergencyCleanup()
    }
  }

  /**
   * Works in three steps: deleteOldestKeeping(500); then deleteAll if that reports zero deleted;
   * then one more deleteAll if anything throws. A failure of that last deleteAll is only logged,
   * so no exception leaves this method.
   */
  internal suspend fun emergencyCleanup() {
    try {
      Log.w("RemoteAdEventLogger", "Performing emergency database cleanup")

      // 오래된 레코드를 삭제하고 최근 500개만 유지
      val deleted = adEventLogDao.deleteOldestKeeping(500)
      Log.w("RemoteAdEventLogger", "Emergency cleanup completed: deleted $deleted records")

      // 아무것도 삭제되지 않았으면 전체 초기화
      if (deleted == 0) {
        val cleared = adEventLogDao.deleteAll()
        Log.e("RemoteAdEventLogger", "Complete database reset: deleted $cleared records")
      }
    } catch (e: Exception) {
      Log.e("RemoteAdEventLogger", "Critical error during emergency cleanup", e)

      // 최후의 수단: 모든 데이터를 지워서 계속 작동하도록 함
      try {
        val deleted = adEventLogDao.deleteAll()
        Log.e("RemoteAdEventLogger", "Emergency database clear: deleted $deleted records")
      } catch (clearError: Exception) {
        Log.e("RemoteAdEventLogger", "Failed to clear database", clearError)
      }
    }
  }

  /**
   * Decodes each row separately and keeps order. For example, three rows with a malformed middle
   * one give ([event1, event3], [id2]), so the caller can delete the corrupted ids.
   */
  internal fun decodeEntries(entityList: List<AdEventLogEntity>): Pair<List<AdEventDto>, List<Long>> {
    val events = arrayListOf<AdEventDto>()
    val corruptedIds = arrayListOf<Long>()
    entityList.forEach { entity ->
      try {
        events.add(
          json.decodeFromString(
            AdEventDto.serializer(),
            entity.eventJson,
          ),
        )
      } catch (exception: Exception) {
        corruptedIds.add(entity.id)
      }
    }
    return events to corruptedIds
  }

  internal suspend fun sendEvents(events: List<AdEventDto>): Boolean {
    // An empty list counts as a success, with no device lookup and no network call.
    if (events.isEmpty()) {
      return true
    }

    // osVersion falls back to an empty string when Build.VERSION.RELEASE is null.
    val device = DeviceDto(
      adId = application.getAdvertisingId(),
      deviceId = getAndroidId(application),
      osVersion = Build.VERSION.RELEASE ?: "",
    )
    val batch = AdEventsDto(
      events = events,
      device = device,
      country = application.getCountryCode(),
      sdkVersion = DaroCoreSDK.sdkVersion,
    )

    // The send and its retries run on the IO dispatcher, so the caller's dispatcher is not
    // blocked.
    return withContext(Dispatchers.IO) {
      SEND_EVENTS_ACTION(batch)
    }
  }

  /** Sends a batch through [SendLogEventsLambda], retried by [DefaultRetryPolicy]; true when the server took it. */
  private val SEND_EVENTS_ACTION: suspend (AdEventsDto) -> Boolean = { events ->
    runAndRetry(DefaultRetryPolicy()) { attempt, reason -> SendLogEventsLambda(events)(attempt, reason) } is ApiResponse.Success
  }

  /** Events sent at once; the periodic send waits for this many. */
  const val BATCH_SIZE = 20

  /** The pause in milliseconds before each periodic send check in [EventUploadLoop]. */
  const val SEND_INTERVAL_MILLIS = 1000L
}
