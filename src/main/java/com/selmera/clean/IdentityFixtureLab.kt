/*
 * Runs a scripted identity-sync scenario against an in-memory Room database, with two in-process
 * providers for the STEAM and PS5 accounts. Each public action first calls init, which seeds
 * games, initializes the repository, connects both accounts and loads fixed batches into the
 * providers. The action then syncs one or both accounts and finishes with refresh. Refresh reads
 * accounts, mappings, conflicts, audits and checkpoints back through the DAO into one
 * IdentityLabState, published on status. The ready flag keeps init to one complete run per
 * instance.
 */
package com.selmera.clean

import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class IdentityFixtureLab(context:Context){
/**
 * The database lives only in memory, so each instance starts empty and loses everything on close.
 */
private val db=Room.inMemoryDatabaseBuilder(context.applicationContext,MonarchDatabase::class.java).build(); private val steam=LabProvider(Platform.STEAM); private val ps=LabProvider(Platform.PS5)
/**
 * Both known identities carry game id "re4", so the Steam and PS5 Resident Evil 4 records can
 * resolve to one game; refresh needs exactly one game with that id, since it uses single.
 */
private val known=listOf(KnownPlatformIdentity(Platform.STEAM,"fixture:steam:re4","re4","Resident Evil 4"),KnownPlatformIdentity(Platform.PS5,"fixture:ps5:re4","re4","Resident Evil 4"))
/**
 * Provider keys "STEAM" and "PS5" are the same strings given as the platform of the two accounts
 * connected in init.
 */
private val repo=IdentitySyncRepository(db,DeterministicIdentityMatcher(db.identityDao(),known),mapOf("STEAM" to steam,"PS5" to ps),{System.currentTimeMillis()})
/**
 * unknown is the identity key of the Steam record that no known identity covers; correct and split
 * both act on it.
 */
private val state=MutableStateFlow(IdentityLabState()); val status:StateFlow<IdentityLabState> = state.asStateFlow(); private var ready=false; private val unknown=identityKey(Platform.STEAM,"lab-steam","fixture:unresolved")
/**
 * ready is set only at the end, after the accounts and provider batches are all in place.
 */
private suspend fun init(){ if(ready) return; GameRepository(db).seedWhenEmpty(); repo.initialize(); repo.connectFixtureAccount(PlatformAccountEntity("lab-steam","STEAM","fixture-only","Fixture Steam")); repo.connectFixtureAccount(PlatformAccountEntity("lab-ps","PS5","fixture-only","Fixture PSN"))
 // The Steam full batch holds Resident Evil 4 at 100% and perfect, plus a title whose platform id
 // has no entry in known.
 steam.full=listOf(NormalizedPlatformGame("lab-steam",Platform.STEAM,"fixture:steam:re4","Resident Evil 4",progressPercent=100,completion=CompletionState.PERFECT,steamPerfect=true,sourceTimestamp=100), NormalizedPlatformGame("lab-steam",Platform.STEAM,"fixture:unresolved","Batman: Arkham Asylum",sourceTimestamp=100))
 // PS5 reports the same game at 82%, so the two platform journeys keep separate percentages.
 ps.full=listOf(NormalizedPlatformGame("lab-ps",Platform.PS5,"fixture:ps5:re4","Resident Evil 4",progressPercent=82,sourceTimestamp=100))
 ready=true}
/**
 * mapped is filled from mappings.size, not from the conflict list; only conflicts counts
 * conflicts, those whose status is "OPEN".
 */
private suspend fun refresh(action:String){val accounts=db.identityDao().observeAccounts().first(); val mappings=db.identityDao().observeMappings().first(); val conflicts=db.identityDao().conflicts().first(); val open=conflicts.count{it.status=="OPEN"}; val audit=db.identityDao().auditCount(); val re=db.dao().games().first().single{it.game.id=="re4"}; val split=re.versions.flatMap{it.journeys}.filter{it.id.startsWith("sync:")}; val steamState=accounts.firstOrNull{it.accountId=="lab-steam"}?.connectionState ?: "OFFLINE"; val psState=accounts.firstOrNull{it.accountId=="lab-ps"}?.connectionState ?: "OFFLINE"; val cursor=db.identityDao().checkpoint("lab-steam")?.providerCursor ?: "not synced"; val preserved=db.identityDao().mapping(unknown)?.let{"${it.gameId} · ${if(it.active)"ACTIVE" else "SPLIT"} · locked=${it.lockedManual}"} ?: "Unresolved record awaits manual review"
// Only the first six audit rows and five conflicts are shown, in DAO order; an audit with no
// chosen game shows "review".
val auditRows=db.identityDao().audit().first().take(6).map{"${it.platformGameId} → ${it.chosenGameId ?: "review"} · ${it.matchMethod} / ${it.confidence}"}; val conflictRows=db.identityDao().conflicts().first().take(5).map{"${it.conflictType} · ${it.confidence} · ${it.status}"}
// Each sync journey is labelled with the platform of the version that contains it. New actions are
// put first in history, which keeps the seven most recent.
state.value=state.value.copy(phase=action,steam=steamState,playstation=psState,groupSummary="Resident Evil 4 → ${split.size} verified fixture journeys; no combined %",versionSummary=split.joinToString("  •  "){j->"${re.versions.first{v->v.journeys.any{it.id==j.id}}.version.platform}: ${j.percentage}%"},mapped=mappings.size,conflicts=open,audits=audit,checkpoint=cursor,correction=preserved,history=(listOf(action)+state.value.history).take(7),auditEntries=auditRows,conflictEntries=conflictRows)}
/**
 * Steam syncs before PS5, and the reported count adds both results' changed values.
 */
suspend fun full()=withContext(Dispatchers.IO){init(); val steamResult=repo.sync("lab-steam",SyncMode.FULL); val psResult=repo.sync("lab-ps",SyncMode.FULL); refresh("Full Sync: Steam + PSN · ${steamResult.changed+psResult.changed} trusted updates")}
/**
 * Same Steam RE4 record with a later sourceTimestamp (150 versus 100), added play time and new
 * progress signals, so the incremental sync sees a change; only lab-steam is synced.
 */
suspend fun incremental()=withContext(Dispatchers.IO){init(); steam.incremental=listOf(NormalizedPlatformGame("lab-steam",Platform.STEAM,"fixture:steam:re4","Resident Evil 4",progressPercent=100,playtimeMinutes=40,completion=CompletionState.PERFECT,steamPerfect=true,sourceTimestamp=150,progressSignals="achievement:new")); val result=repo.sync("lab-steam",SyncMode.INCREMENTAL); refresh("Incremental: ${result.changed} record updated; PSN untouched")}
/**
 * A full sync runs first when the unresolved record is not yet stored, so correct has a record to
 * act on; a second full sync follows the correction.
 */
suspend fun correct()=withContext(Dispatchers.IO){init(); if(db.identityDao().record(unknown)==null) repo.sync("lab-steam",SyncMode.FULL); val accepted=repo.correct(unknown,"batman",true); val result=repo.sync("lab-steam",SyncMode.FULL); refresh("Manual link ${if(accepted)"accepted" else "rejected"}: ${result.changed} update")}
/**
 * Same precondition as correct, but with a null game id; the following sync's result is not
 * reported.
 */
suspend fun split()=withContext(Dispatchers.IO){init(); if(db.identityDao().record(unknown)==null) repo.sync("lab-steam",SyncMode.FULL); val accepted=repo.correct(unknown,null,true); repo.sync("lab-steam",SyncMode.FULL); refresh("Manual split ${if(accepted)"accepted" else "not available"}: tombstone remains")}
/**
 * Nothing here sets ps.unavailable back to false, so PS5 fetches keep failing for the rest of this
 * instance; Steam is synced afterwards.
 */
suspend fun outage()=withContext(Dispatchers.IO){init(); ps.unavailable=true; val psResult=repo.sync("lab-ps",SyncMode.INCREMENTAL); val steamResult=repo.sync("lab-steam",SyncMode.INCREMENTAL); refresh("PSN outage (${psResult.error!=null}); Steam still ${steamResult.error ?: "usable"}")}
/**
 * Closes the in-memory database, which discards all of its data.
 */
fun close()=db.close()
// In-memory provider serving fixed batches; can simulate an outage.
private class LabProvider(override val platform:Platform):IdentityProviderAdapter{override val transportReady=true; var full=emptyList<NormalizedPlatformGame>(); var incremental=emptyList<NormalizedPlatformGame>(); var unavailable=false; override suspend fun fetchFull(account:PlatformAccountEntity)= if(unavailable) error("Simulated provider outage") else ProviderBatch(account.accountId,full,"lab-full-cursor"); override suspend fun fetchChanges(account:PlatformAccountEntity,cursor:String)= if(unavailable) error("Simulated provider outage") else ProviderBatch(account.accountId,incremental,"lab-next-cursor")}}
