package droom.daro.mediation.sdk.crypto

import android.content.Context
import android.content.pm.PackageManager
import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.resolver.DefaultAdResolver
import droom.daro.mediation.sdk.resolver.LegacyAdResolver
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.util.UUID

/**
 * AdUnitResolver 인스턴스를 생성하는 팩토리
 */
internal object ResolverFactory {
    
    /**
     * KeyResolverImpl 인스턴스 생성
     * 
     * @param cache AdUnitCache 인스턴스
     * @return KeyResolverImpl 구현체
     */
    fun createResolver(context: Context, cache: AdUnitCache, initializer: Initializer): KeyResolverImpl {
        // 매니페스트 메타데이터에서 앱 키 로드
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        val appKey = appInfo.metaData?.getString("DARO_APP_KEY") ?: ""
        
        // UUID 문자열을 바이트 배열로 변환 시도, 실패 시 문자열 자체를 바이트로 사용
        val xorKey = try {
            val uuid = UUID.fromString(appKey)
            ByteBuffer.allocate(16)
                .putLong(uuid.mostSignificantBits)
                .putLong(uuid.leastSignificantBits)
                .array()
        } catch (e: Throwable) {
            // UUID 파싱 실패 시 문자열을 바이트 배열로 변환
            appKey.toByteArray(Charsets.UTF_8)
        }
        
        // KeyDecryptor 생성 (의존성 주입)
        val decryptor = DaroKeyDecryptor(xorKey)
        
        // DefaultAdResolver 생성
        val defaultResolver = DefaultAdResolver(
            keyDecryptor = decryptor,
            cache = cache,
            policyFactory = DefaultPolicyFactory
        )

        // 번들 맵의 모든 매핑을 사용
        val encryptedKeyMap = KeyMappings.encryptedKeyMaps.value
        // App Key는 "-" 앞 부분만 검색 (예: "XXXX-YYYY..." -> "XXXX")
        // Key를 찾지 못하면 빈 맵을 사용
        val filteredMap = encryptedKeyMap[appKey.substringBefore('-')] ?: emptyMap()
        
        val legacyResolver = LegacyAdResolver(
            keyDecryptor = decryptor,
            cache = cache,
            encryptedKeyByLegacyAdUnitId = filteredMap,
            policyFactory = DefaultPolicyFactory
        )
        // initialize suspend fun for init responses
        val initializeFn: suspend () -> Unit = {
            if (initializer.initJob?.isActive == true) {
                initializer.initJob?.join() // 이미 실행 중이면 대기
            } else {
                val context = initializer.appContext
                initializer.appContext = context.applicationContext
                if (initializer.initJob?.isActive != true) {
                    initializer.initJob = initializer.scope.launch {
                        InitRequestJob(initializer, context).run()
                    }
                }
                initializer.initJob?.join()
            }
        }
        
        // KeyResolverImpl 생성
        return KeyResolverImpl(
            defaultResolver,
            legacyResolver,
            cache,
            initializeFn
        )
    }
}
