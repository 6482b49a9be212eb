/*
 * Keeps the quiz's SQLite database, which is copied once from the app's assets, and serves random
 * questions and score rows from it. The constructor makes sure the file exists before any query
 * runs. getQuestion picks an unseen row from a language table, and questionReaded marks a row seen
 * through the Viewq column. When no unseen rows are left, the flags are reset and the pick is
 * retried. Scores go into userdata through addUserData and come back as MlyLeaderbordUser objects:
 * one row by id, the top score, or every row sorted. Only the question lookups close the
 * connection afterwards; the other methods leave it open.
 */
package com.minonor.triviagkmalayalammillionairequizapp.util

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import com.minonor.triviagkmalayalammillionairequizapp.model.MlyLeaderbordUser
import com.minonor.triviagkmalayalammillionairequizapp.model.MlyQuestion

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class MlyDBHelper : SQLiteOpenHelper {
    /**
     * Must match the literal name passed to the super constructor, because it locates both the
     * installed file and the asset databases/<dbName>.
     */
    private val dbName ="malayalamillionaire.sqlite"
    /**
     * Set only by the single-argument constructor; the other two constructors leave context and
     * dbFile unset.
     */
    lateinit var context : Context
    lateinit var dbFile: File
    /**
     * On the first run the bundled asset replaces the empty file that opening creates. Later runs
     * find the file where SQLiteOpenHelper keeps it (context.getDatabasePath) and skip the copy, so
     * an installed database is never refreshed from the asset.
     */
    constructor(context: Context):super(context,"malayalamillionaire.sqlite",null,1){
        Log.e(TAG, "DBHelper: construction")
        this.context = context
        dbFile = context.getDatabasePath(dbName)
        if(!dbFile.exists()){
            // Opening creates the databases directory and the file and runs onCreate, which only
            // logs, so a path exists for the copy.
            val readableDatabase =  this.readableDatabase
            // Closed before the copy so that no open connection holds the file while it is
            // overwritten.
            readableDatabase.close()
            copyDataBase(readableDatabase.path)

        }
    }

    /**
     * These two constructors only forward to SQLiteOpenHelper: they do no asset copy and set no
     * lateinit fields.
     */
    constructor(context: Context, name: String, version: Int, openParams: SQLiteDatabase.OpenParams) : super(context, name, version, openParams)

    constructor(context: Context, name: String, factory: SQLiteDatabase.CursorFactory, version: Int, errorHandler: DatabaseErrorHandler) : super(context, name, factory, version, errorHandler)


    /**
     * Writes the asset over dbPath byte for byte; use closes both streams even on failure. An
     * IOException is printed and swallowed, so construction goes on with whatever file is left.
     */
    private fun copyDataBase(dbPath : String) {
        try{
            FileOutputStream(dbPath).use { os ->
                context.assets.open("databases/$dbName").use { `is` -> `is`.copyTo(os) }
            }

            Log.e(TAG, "copyDataBase: database copied...")

        }catch (e:IOException){
            e.printStackTrace()
        }

    }


    /**
     * Picks one random row whose Viewq is 0 at the given Level in the table named by language,
     * which is spliced into the SQL and must be an existing table. The level must have at least
     * one row, because the reset-and-retry step ends only when a Viewq 0 row exists.
     */
    fun getQuestion(language : String, level : String) : MlyQuestion{
        var question = MlyQuestion()
        var db = readableDatabase
        // ORDER BY RANDOM() LIMIT 1 leaves either zero rows or one, so count tells whether an
        // unseen question remains.
        var cursor = db.rawQuery("SELECT * FROM $language WHERE id IN (select id from $language where Viewq = ? AND Level = ?)  ORDER BY RANDOM() LIMIT 1", arrayOf("0",level))
        if(cursor!=null){
            if(cursor.count==1){
                val question_id = cursor.getColumnIndexOrThrow("id")
                val question_txt = cursor.getColumnIndexOrThrow("question")
                val ans_a = cursor.getColumnIndexOrThrow("A")
                val ans_b  = cursor.getColumnIndexOrThrow("B")
                val ans_c  = cursor.getColumnIndexOrThrow("C")
                val ans_d  = cursor.getColumnIndexOrThrow("D")
                val correct_ans  = cursor.getColumnIndexOrThrow("Answer")
                // A new cursor sits before its first row, so it must be moved before any column is
                // read.
                if(cursor.moveToFirst()){
                    question.id = cursor.getInt(question_id)
                    question.question = cursor.getString(question_txt)
                    question.ans = cursor.getString(correct_ans)
                    question.optionA = cursor.getString(ans_a)
                    question.optionB = cursor.getString(ans_b)
                    question.optionC = cursor.getString(ans_c)
                    question.optionD = cursor.getString(ans_d)
                }
                cursor.close()
                // Closes the helper's shared connection; the next readableDatabase or
                // writableDatabase call reopens it.
                db.close()

            }else{
                Log.e(TAG, "getQuestion: There is not record present with viewQ == 0 Updating Data")
                cursor.close()
                db.close()
                val contentValues = ContentValues()
                // Reopened as writable, because the reset is an update.
                db = writableDatabase
                contentValues.put("Viewq",0)
                // Clears the seen flag only at this level. For example, if all rows at Level 3
                // have Viewq 1, they become 0, the recursive call finds one of them, and other
                // levels keep their progress.
                db.update(language,contentValues,"Viewq = ? AND Level = ?", arrayOf("1",level))
                db.close()
                question = getQuestion(language,level)
                question.prityPrint()
            }
        }
        // If the cursor is null, an MlyQuestion with default fields is returned.
        return question
    }
    /**
     * Same pick as above but across all levels. When nothing unseen remains, every Viewq 1 row in
     * the table is reset, so the table must not be empty.
     */
    fun getQuestion(language: String) : MlyQuestion{
        var question = MlyQuestion()
        var db = readableDatabase
        var cursor = db.rawQuery("SELECT * FROM $language WHERE id IN (select id from $language where Viewq = ?)  ORDER BY RANDOM() LIMIT 1", arrayOf("0"))
        if(cursor!=null){
            if(cursor.count==1){
                val question_id = cursor.getColumnIndexOrThrow("id")
                val question_txt = cursor.getColumnIndexOrThrow("question")
                val ans_a = cursor.getColumnIndexOrThrow("A")
                val ans_b  = cursor.getColumnIndexOrThrow("B")
                val ans_c  = cursor.getColumnIndexOrThrow("C")
                val ans_d  = cursor.getColumnIndexOrThrow("D")
                val correct_ans  = cursor.getColumnIndexOrThrow("Answer")
                if(cursor.moveToFirst()){
                    question.id = cursor.getInt(question_id)
                    question.question = cursor.getString(question_txt)
                    question.ans = cursor.getString(correct_ans)
                    question.optionA = cursor.getString(ans_a)
                    question.optionB = cursor.getString(ans_b)
                    question.optionC = cursor.getString(ans_c)
                    question.optionD = cursor.getString(ans_d)
                }
                cursor.close()
                db.close()

            }else{
                Log.e(TAG, "getQuestion: There is not record present with viewQ == 0 Updating Data")
                cursor.close()
                db.close()
                val contentValues = ContentValues()
                db = writableDatabase
                contentValues.put("Viewq",0)
                db.update(language,contentValues,"Viewq = ?", arrayOf("1"))
                db.close()
                question = getQuestion(language)
                question.prityPrint()
            }
        }
        return question
    }
    /**
     * Marks the question as seen so getQuestion skips it until the next reset. Returns true only
     * when exactly one row with that id was updated, and false when no row matches.
     */
    fun questionReaded(questionId: Int , language: String) : Boolean{
        val contentValues = ContentValues()
        val db = writableDatabase
        contentValues.put("Viewq",1)
        val res = db.update(language,contentValues,"id = ?", arrayOf(questionId.toString()))
        return res==1
    }

    @Synchronized
    override fun getWritableDatabase(): SQLiteDatabase {
        return super.getWritableDatabase()
    }

    /**
     * insertOrThrow raises SQLException when an insert fails, so failures reach the caller as an
     * exception. The keys in contentValues must be userdata columns.
     */
    fun addUserData(contentValues: ContentValues):Boolean{
        val db = writableDatabase
        val insertId = db.insertOrThrow("userdata",null,contentValues)
        return insertId!=-1L
    }

    /**
     * Returns the userdata row whose id matches, or null when none does. id is an Int, so only
     * digits enter the query text.
     */
    fun getMaxPriceUser(id : Int): MlyLeaderbordUser? {
        val db = readableDatabase
        val rawQuery = "SELECT * FROM userdata WHERE id = $id"
        val cursor = db.rawQuery(rawQuery, null)
        var leaderbordUser: MlyLeaderbordUser? = null

        if (cursor != null) {
            val idColumn = cursor.getColumnIndexOrThrow("id")
            val nameColumn = cursor.getColumnIndexOrThrow("name")
            val audiencepollColumn = cursor.getColumnIndexOrThrow("audiencepoll")
            val fiftyfiftyColumn = cursor.getColumnIndexOrThrow("fiftyfifty")
            val phonefriendColumn = cursor.getColumnIndexOrThrow("phonefriend")
            val swapColumn = cursor.getColumnIndexOrThrow("swap")
            val winpriceColumn = cursor.getColumnIndexOrThrow("winprice")
            val lanColumn = cursor.getColumnIndexOrThrow("lan")
            val gameQuiteColumn = cursor.getColumnIndexOrThrow("gameQuite")
            val createdAtColumn = cursor.getColumnIndexOrThrow("createdAt")

            if (cursor.moveToFirst()) {
                val id = cursor.getInt(idColumn)
                val name = cursor.getString(nameColumn)
                val createdAt = cursor.getString(createdAtColumn)
                // Flag columns are read as integers: 1 gives true, and any other value, such as 0
                // or 2, gives false.
                val auPoll = cursor.getInt(audiencepollColumn) == 1
                val fiftyFifty = cursor.getInt(fiftyfiftyColumn) == 1
                val phoneFriend = cursor.getInt(phonefriendColumn) == 1
                val swap = cursor.getInt(swapColumn) == 1
                val gameOver = cursor.getInt(gameQuiteColumn) == 1
                val lang = cursor.getString(lanColumn)
                val winPrice = cursor.getString(winpriceColumn)

                leaderbordUser = MlyLeaderbordUser(id, name, createdAt, auPoll, fiftyFifty, phoneFriend, swap, gameOver, lang, winPrice)
            }
            cursor.close()
        }

        return leaderbordUser
    }
    fun getLeaderbordUsersData(): ArrayList<MlyLeaderbordUser> {
        val db = readableDatabase
        // The CAST sorts amounts as numbers, so "1000" ranks above "500"; as text, "500" would
        // come first.
        val rawQuery = "SELECT * FROM userdata ORDER BY CAST(winprice as integer) DESC"

        val cursor = db.rawQuery(rawQuery, null)

        val leaderbordUsersList = ArrayList<MlyLeaderbordUser>()

        if (cursor != null) {
            val idColumn = cursor.getColumnIndexOrThrow("id")
            val nameColumn = cursor.getColumnIndexOrThrow("name")
            val audiencepollColumn = cursor.getColumnIndexOrThrow("audiencepoll")
            val fiftyfiftyColumn = cursor.getColumnIndexOrThrow("fiftyfifty")
            val phonefriendColumn = cursor.getColumnIndexOrThrow("phonefriend")
            val swapColumn = cursor.getColumnIndexOrThrow("swap")
            val winpriceColumn = cursor.getColumnIndexOrThrow("winprice")
            val lanColumn = cursor.getColumnIndexOrThrow("lan")
            val gameQuiteColumn = cursor.getColumnIndexOrThrow("gameQuite")
            val createdAtColumn = cursor.getColumnIndexOrThrow("createdAt")

            // moveToFirst followed by do-while adds each row once, including the first, and leaves
            // the list empty for an empty table.
            if (cursor.moveToFirst()) {
                do {
                    val id = cursor.getInt(idColumn)
                    val name = cursor.getString(nameColumn)
                    val createdAt = cursor.getString(createdAtColumn)
                    val auPoll = cursor.getInt(audiencepollColumn) == 1
                    val fiftyFifty = cursor.getInt(fiftyfiftyColumn) == 1
                    val phoneFriend = cursor.getInt(phonefriendColumn) == 1
                    val swap = cursor.getInt(swapColumn) == 1
                    val gameOver = cursor.getInt(gameQuiteColumn) == 1
                    val lang = cursor.getString(lanColumn)
                    val winPrice = cursor.getString(winpriceColumn)

                    val leaderbordUser = MlyLeaderbordUser(id, name, createdAt, auPoll, fiftyFifty, phoneFriend, swap, gameOver, lang, winPrice)

                    leaderbordUsersList.add(leaderbordUser)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }

        return leaderbordUsersList
    }


    fun getMaxPriceUser(): MlyLeaderbordUser? {
        val db = readableDatabase
        // The subquery finds the largest amount as an integer, and the outer query returns the
        // rows holding it.
        val rawQuery = "SELECT * FROM userdata WHERE winprice = (SELECT MAX(CAST(winprice as integer)) FROM userdata)"
        val cursor = db.rawQuery(rawQuery, null)
        var leaderbordUser: MlyLeaderbordUser? = null

        if (cursor != null) {
            val idColumn = cursor.getColumnIndexOrThrow("id")
            val nameColumn = cursor.getColumnIndexOrThrow("name")
            val audiencepollColumn = cursor.getColumnIndexOrThrow("audiencepoll")
            val fiftyfiftyColumn = cursor.getColumnIndexOrThrow("fiftyfifty")
            val phonefriendColumn = cursor.getColumnIndexOrThrow("phonefriend")
            val swapColumn = cursor.getColumnIndexOrThrow("swap")
            val winpriceColumn = cursor.getColumnIndexOrThrow("winprice")
            val lanColumn = cursor.getColumnIndexOrThrow("lan")
            val gameQuiteColumn = cursor.getColumnIndexOrThrow("gameQuite")
            val createdAtColumn = cursor.getColumnIndexOrThrow("createdAt")

            // With ties, only the first row the cursor yields is returned, and nothing orders the
            // tied rows. An empty table makes MAX NULL, nothing matches, and the result is null.
            if (cursor.moveToFirst()) {
                val id = cursor.getInt(idColumn)
                val name = cursor.getString(nameColumn)
                val createdAt = cursor.getString(createdAtColumn)
                val auPoll = cursor.getInt(audiencepollColumn) == 1
                val fiftyFifty = cursor.getInt(fiftyfiftyColumn) == 1
                val phoneFriend = cursor.getInt(phonefriendColumn) == 1
                val swap = cursor.getInt(swapColumn) == 1
                val gameOver = cursor.getInt(gameQuiteColumn) == 1
                val lang = cursor.getString(lanColumn)
                val winPrice = cursor.getString(winpriceColumn)

                leaderbordUser = MlyLeaderbordUser(id, name, createdAt, auPoll, fiftyFifty, phoneFriend, swap, gameOver, lang, winPrice)
            }
            cursor.close()
        }

        return leaderbordUser
    }


    fun deleteUserData() {

        val db = writableDatabase
        // A null where clause deletes every userdata row; the question tables are not touched.
        db.delete("userdata", null, null)

    }

    /**
     * Creates no tables, because the schema and data come from the asset copied in the
     * constructor.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Log.e(TAG, "onCreate: -----------------" )
    }

    /**
     * Only logs. Raising the version above 1 runs this without changing the schema, and the
     * constructor skips the copy once the file exists.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.e(TAG, "onUpgrade oldVersion :: "+oldVersion+" newVersion :: "+newVersion )
    }

    companion object{
        //compantion object is use so that one one instance of that variable is created and passed to ever object of class
        private val TAG: String = "DbHelper"
    }
}
