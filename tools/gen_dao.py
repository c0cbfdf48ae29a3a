#!/usr/bin/env python3
"""Writes Room DAO implementations in the style of the hand-copied *DaoImpl files (generated code
of Room 2.6.1) for the DAOs whose implementation the tree lacks. The queries are the DAO
interfaces' own; the entity columns follow EmaDatabase_Impl.createAllTables."""
import os, re, sys

# kind: int long bool double str  (suffix ? = nullable boxed); conv:<Type>:<toX> = EBTypeConverter
def cap(s): return s[0].upper() + s[1:]

def bind(i, f, v="value"):
    col, kind, prop = f[0], f[1], f[2]
    g = getter(prop, kind)
    if kind.startswith("conv:"):
        return f"stmt.bindLong({i}, EBTypeConverter.toInteger({v}.{g}()));"
    if kind.startswith("tci:"):
        _, cls, to_db, _, _ = kind.split(":")
        return f"stmt.bindLong({i}, __{lc(cls)}.{to_db}({v}.{g}()));"
    if kind.startswith("tc:"):
        _, cls, to_db, _, _ = kind.split(":")
        return f"final String _tmp{i} = __{lc(cls)}.{to_db}({v}.{g}());\n        if (_tmp{i} == null) {{\n          stmt.bindNull({i});\n        }} else {{\n          stmt.bindString({i}, _tmp{i});\n        }}"
    base = kind.rstrip("?")
    nullable = kind.endswith("?")
    if base == "int" or base == "long":
        if nullable:
            return f"if ({v}.{g}() == null) {{\n          stmt.bindNull({i});\n        }} else {{\n          stmt.bindLong({i}, {v}.{g}());\n        }}"
        return f"stmt.bindLong({i}, {v}.{g}());"
    if base == "bool":
        return f"final int _tmp{i} = {v}.{g}() ? 1 : 0;\n        stmt.bindLong({i}, _tmp{i});"
    if base == "double":
        if nullable:
            return f"if ({v}.{g}() == null) {{\n          stmt.bindNull({i});\n        }} else {{\n          stmt.bindDouble({i}, {v}.{g}());\n        }}"
        return f"stmt.bindDouble({i}, {v}.{g}());"
    if base == "str":
        return f"if ({v}.{g}() == null) {{\n          stmt.bindNull({i});\n        }} else {{\n          stmt.bindString({i}, {v}.{g}());\n        }}"
    raise Exception(kind)

def getter(prop, kind):
    if prop.startswith("is") and len(prop) > 2 and prop[2].isupper():
        return prop
    return "get" + cap(prop)

def setter(prop):
    if prop.startswith("is") and len(prop) > 2 and prop[2].isupper():
        return "set" + prop[2:]
    return "set" + cap(prop)

JT = {"int": "int", "long": "long", "bool": "boolean", "double": "double", "str": "String",
      "int?": "Integer", "long?": "Long", "double?": "Double", "str?": "String", "bool?": "Boolean"}

def lc(s): return s[0].lower() + s[1:]

def jtype(kind):
    if kind.startswith("tc:") or kind.startswith("tci:"):
        return kind.split(":")[4]
    if kind.startswith("conv:"):
        return kind.split(":")[1]
    return JT[kind]

def read(var, idx, kind, ind):
    base = kind.rstrip("?")
    nullable = kind.endswith("?")
    sp = " " * ind
    if kind.startswith("tci:"):
        _, cls, _, from_db, typ = kind.split(":")
        return f"{sp}final {typ} {var} = __{lc(cls)}.{from_db}(_cursor.getInt({idx}));\n"
    if kind.startswith("tc:"):
        _, cls, _, from_db, typ = kind.split(":")
        return (f"{sp}final String _tmpS{var};\n{sp}if (_cursor.isNull({idx})) {{\n{sp}  _tmpS{var} = null;\n{sp}}} else {{\n"
                f"{sp}  _tmpS{var} = _cursor.getString({idx});\n{sp}}}\n{sp}final {typ} {var} = __{lc(cls)}.{from_db}(_tmpS{var});\n")
    if kind.startswith("conv:"):
        _, typ, fn = kind.split(":")
        return (f"{sp}final Integer _tmpConv{var};\n{sp}if (_cursor.isNull({idx})) {{\n{sp}  _tmpConv{var} = null;\n{sp}}} else {{\n"
                f"{sp}  _tmpConv{var} = _cursor.getInt({idx});\n{sp}}}\n{sp}final {typ} {var} = EBTypeConverter.{fn}(_tmpConv{var});\n")
    get = {"int": "getInt", "long": "getLong", "double": "getDouble", "str": "getString", "bool": "getInt"}[base]
    if base == "bool":
        if nullable:
            return (f"{sp}final Integer _tmpB{var};\n{sp}if (_cursor.isNull({idx})) {{\n{sp}  _tmpB{var} = null;\n{sp}}} else {{\n{sp}  _tmpB{var} = _cursor.getInt({idx});\n{sp}}}\n"
                    f"{sp}final Boolean {var} = _tmpB{var} == null ? null : _tmpB{var} != 0;\n")
        return f"{sp}final int _tmpB{var} = _cursor.getInt({idx});\n{sp}final boolean {var} = _tmpB{var} != 0;\n"
    if nullable or base == "str":
        return (f"{sp}final {jtype(kind)} {var};\n{sp}if (_cursor.isNull({idx})) {{\n{sp}  {var} = null;\n{sp}}} else {{\n"
                f"{sp}  {var} = _cursor.{get}({idx});\n{sp}}}\n")
    return f"{sp}final {jtype(kind)} {var} = _cursor.{get}({idx});\n"


class Entity:
    def __init__(self, name, table, fields, pk, ctor=None, embedded=None, imports=()):
        """fields: [(column, kind, property)], pk: [column], ctor: None = no-arg ctor + setters,
        else the constructor's arguments as property names or ('embedded', ...)."""
        self.name, self.table, self.fields, self.pk, self.ctor = name, table, fields, pk, ctor
        self.embedded = embedded or {}  # prop -> (Type, [(col, kind, prop)])
        self.imports = imports

    def all_cols(self):
        cols = []
        for f in self.fields:
            if f[1] == "embedded":
                cols += [(c, k, p, f[2]) for (c, k, p) in self.embedded[f[2]][1]]
            else:
                cols.append((f[0], f[1], f[2], None))
        return cols

    def bind_lines(self, start=1, v="value", cols=None):
        out = []
        i = start
        for (c, k, p, emb) in (cols or self.all_cols()):
            if emb:
                typ = self.embedded[emb][0]
                out.append(f"final {typ} _tmp{cap(emb)}{i} = {v}.{getter(emb,'x')}();\n        if (_tmp{cap(emb)}{i} != null) {{\n          "
                           + bind(i, (c, k, p), f"_tmp{cap(emb)}{i}").replace("\n", "\n  ") + f"\n        }} else {{\n          stmt.bindNull({i});\n        }}")
            else:
                out.append(bind(i, (c, k, p), v))
            i += 1
        return "\n        ".join(out)

    def reader(self, ind, target="_item", declare=True):
        """Java lines reading one row from _cursor (index vars _cursorIndexOf<Col>) into target."""
        sp = " " * ind
        s = ""
        vals = {}
        for (c, k, p, emb) in self.all_cols():
            var = "_tmp" + idxname(c)
            if emb:
                var = var + "_" + emb
            s += read(var, "_cursorIndexOf" + idxname(c), k, ind)
            vals[(emb, p)] = var
        for emb, (typ, cols) in self.embedded.items():
            args = ",".join(vals[(emb, p)] for (_, _, p) in cols)
            s += f"{sp}final {typ} _tmp{cap(emb)};\n{sp}if (" + " && ".join(f"_cursor.isNull(_cursorIndexOf{idxname(c)})" for (c, _, _) in cols) + f") {{\n{sp}  _tmp{cap(emb)} = null;\n{sp}}} else {{\n{sp}  _tmp{cap(emb)} = new {typ}({args});\n{sp}}}\n"
        decl = f"final {self.name} " if declare else ""
        if self.ctor is None:
            s += f"{sp}{decl}{target} = new {self.name}();\n" if declare else f"{sp}{target} = new {self.name}();\n"
            for (c, k, p, emb) in self.all_cols():
                if not emb:
                    s += f"{sp}{target}.{setter(p)}({vals[(None, p)]});\n"
            for emb in self.embedded:
                s += f"{sp}{target}.{setter(emb)}(_tmp{cap(emb)});\n"
        else:
            args = []
            for a in self.ctor:
                args.append(f"_tmp{cap(a)}" if a in self.embedded else vals[(None, a)])
            s += f"{sp}{decl}{target} = new {self.name}({','.join(args)});\n"
            ctorset = set(self.ctor)
            for (c, k, p, emb) in self.all_cols():
                if not emb and p not in ctorset:
                    s += f"{sp}{target}.{setter(p)}({vals[(None, p)]});\n"
        return s

    def index_lines(self, ind):
        sp = " " * ind
        return "".join(f'{sp}final int _cursorIndexOf{idxname(c)} = CursorUtil.getColumnIndexOrThrow(_cursor, "{c}");\n'
                       for (c, _, _, _) in self.all_cols())


def idxname(c):
    if c == "id":
        return "Id_1"
    n = re.sub(r"_(.)", lambda m: m.group(1).upper(), c.lstrip("_"))
    return cap(n) if n else "Id"


def sqlq(sql, params):
    """Replaces :name with ? and returns (sql, ordered param names)."""
    order = []
    def r(m):
        order.append(m.group(1))
        return "?"
    return re.sub(r":([A-Za-z_][A-Za-z0-9_]*)", r, sql), order


def bind_arg(i, name, kind, target="_statement"):
    base = kind.rstrip("?")
    if base in ("int", "long"):
        if kind.endswith("?"):
            return f"if ({name} == null) {{\n      {target}.bindNull(_argIndex);\n    }} else {{\n      {target}.bindLong(_argIndex, {name});\n    }}"
        return f"{target}.bindLong(_argIndex, {name});"
    if base == "bool":
        return f"final int _tmp{cap(name)} = {name} ? 1 : 0;\n    {target}.bindLong(_argIndex, _tmp{cap(name)});"
    if base == "double":
        return f"{target}.bindDouble(_argIndex, {name});"
    return f"if ({name} == null) {{\n      {target}.bindNull(_argIndex);\n    }} else {{\n      {target}.bindString(_argIndex, {name});\n    }}"


class Dao:
    def __init__(self, pkg, name, iface, iface_import, db_field="__db", extends=False):
        self.pkg, self.name, self.iface, self.iface_import = pkg, name, iface, iface_import
        self.extends = extends
        self.fields, self.ctor, self.methods, self.imports = [], [], [], set()
        self.adapters = {}
        self.shared = 0

    def adapter(self, kind, ent, conflict="ABORT"):
        key = (kind, ent.name, conflict)
        if key in self.adapters:
            return self.adapters[key]
        if kind == "insert":
            fname = f"__insertionAdapterOf{ent.name}" + ("" if conflict == "ABORT" else "_" + conflict)
            cols = ent.all_cols()
            colnames = ",".join(f"`{c}`" for (c, _, _, _) in cols)
            vals = ",".join(("nullif(?, 0)" if (c in ent.pk and ent.autogen) else "?") for (c, _, _, _) in cols)
            self.imports.add("androidx.room.EntityInsertionAdapter")
            self.fields.append(f"private final EntityInsertionAdapter<{ent.name}> {fname};")
            self.ctor.append(f"""    this.{fname} = new EntityInsertionAdapter<{ent.name}>(__db) {{
      @Override
      @NonNull
      protected String createQuery() {{
        return "INSERT OR {conflict} INTO `{ent.table}` ({colnames}) VALUES ({vals})";
      }}

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final {ent.name} value) {{
        {ent.bind_lines()}
      }}
    }};""")
        else:
            fname = f"__{kind}AdapterOf{ent.name}"
            self.imports.add("androidx.room.EntityDeletionOrUpdateAdapter")
            self.fields.append(f"private final EntityDeletionOrUpdateAdapter<{ent.name}> {fname};")
            pkcols = [c for c in ent.all_cols() if c[0] in ent.pk]
            where = " AND ".join(f"`{c[0]}` = ?" for c in pkcols)
            if kind == "deletion":
                q = f"DELETE FROM `{ent.table}` WHERE {where}"
                b = ent.bind_lines(1, cols=pkcols)
            else:
                cols = ent.all_cols()
                q = f"UPDATE OR ABORT `{ent.table}` SET " + ",".join(f"`{c}` = ?" for (c, _, _, _) in cols) + f" WHERE {where}"
                b = ent.bind_lines() + "\n        " + ent.bind_lines(len(cols) + 1, cols=pkcols)
            self.ctor.append(f"""    this.{fname} = new EntityDeletionOrUpdateAdapter<{ent.name}>(__db) {{
      @Override
      @NonNull
      protected String createQuery() {{
        return "{q}";
      }}

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @Nullable final {ent.name} value) {{
        {b}
      }}
    }};""")
        self.adapters[key] = fname
        return fname

    def insert(self, name, ent, pname, many=False, ret="long", conflict="ABORT", comment=None):
        a = self.adapter("insert", ent, conflict)
        ptype = f"List<{ent.name}>" if many == "list" else (f"{ent.name}..." if many == "vararg" else ent.name)
        if ret == "void":
            body = f"      {a}.insert({pname});\n      __db.setTransactionSuccessful();"
            rt = "void"
        elif ret == "long":
            body = f"      final long _result = {a}.insertAndReturnId({pname});\n      __db.setTransactionSuccessful();\n      return _result;"
            rt = "long"
        self.methods.append(f"""  @Override
  public {rt} {name}(final {ptype} {pname}) {{
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {{
{body}
    }} finally {{
      __db.endTransaction();
    }}
  }}""")

    def delete_or_update(self, kind, name, ent, pname, many=False, ret="int"):
        a = self.adapter(kind, ent)
        ptype = f"List<{ent.name}>" if many else ent.name
        call = "handleMultiple" if many else "handle"
        if ret == "void":
            body = f"      {a}.{call}({pname});\n      __db.setTransactionSuccessful();"
        else:
            body = f"      final int _total = {a}.{call}({pname});\n      __db.setTransactionSuccessful();\n      return _total;"
        self.methods.append(f"""  @Override
  public {'void' if ret == 'void' else 'int'} {name}(final {ptype} {pname}) {{
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {{
{body}
    }} finally {{
      __db.endTransaction();
    }}
  }}""")

    def write(self, name, sql, params, ret="int"):
        """An UPDATE or DELETE @Query: a SharedSQLiteStatement, as Room generates it."""
        self.imports.add("androidx.room.SharedSQLiteStatement")
        self.shared += 1
        f = f"__preparedStmtOf{cap(name)}"
        q, order = sqlq(sql, params)
        self.fields.append(f"private final SharedSQLiteStatement {f};")
        self.ctor.append(f"""    this.{f} = new SharedSQLiteStatement(__db) {{
      @Override
      @NonNull
      public String createQuery() {{
        final String _query = "{q}";
        return _query;
      }}
    }};""")
        pd = dict(params)
        binds = "\n    _argIndex++;\n    ".join(bind_arg(0, p, pd[p], "_stmt") for p in order)
        sig = ", ".join(f"final {JT[k]} {p}" for (p, k) in params)
        self.methods.append(f"""  @Override
  public {'void' if ret == 'void' else 'int'} {name}({sig}) {{
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = {f}.acquire();
    int _argIndex = 1;
    {binds}
    try {{
      __db.beginTransaction();
      try {{
        {'' if ret == 'void' else 'final int _result = '}_stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        {'' if ret == 'void' else 'return _result;'}
      }} finally {{
        __db.endTransaction();
      }}
    }} finally {{
      {f}.release(_stmt);
    }}
  }}""")

    def query(self, name, sql, params, ret, ent=None, wrap=None, tables=None, nullable_one=True):
        """ret: list | one | bool | int | long | strlist ; wrap: None | livedata | rx2obs | rx3obs | rx3flow"""
        q, order = sqlq(sql, params)
        pd = dict(params)
        sig = ", ".join(f"final {JT[k]} {p}" for (p, k) in params)
        binds = "\n    _argIndex++;\n    ".join(bind_arg(0, p, pd[p]) for p in order)
        if ret == "list":
            jt = f"List<{ent.name}>"
            body = (ent.index_lines(6) + f"      final List<{ent.name}> _result = new ArrayList<{ent.name}>(_cursor.getCount());\n"
                    f"      while(_cursor.moveToNext()) {{\n" + ent.reader(8) + "        _result.add(_item);\n      }\n")
        elif ret == "one":
            jt = ent.name
            body = (ent.index_lines(6) + f"      final {ent.name} _result;\n      if(_cursor.moveToFirst()) {{\n"
                    + ent.reader(8, "_result", declare=False) + "      } else {\n        _result = null;\n      }\n")
        elif ret in ("bool", "int", "long"):
            jt = {"bool": "boolean", "int": "int", "long": "long"}[ret]
            get = "getLong" if ret == "long" else "getInt"
            conv = " != 0" if ret == "bool" else ""
            body = (f"      final {jt} _result;\n      if(_cursor.moveToFirst()) {{\n"
                    + (f"        final int _tmp;\n        _tmp = _cursor.getInt(0);\n        _result = _tmp != 0;\n" if ret == "bool" else f"        _result = _cursor.{get}(0);\n")
                    + f"      }} else {{\n        _result = {'false' if ret == 'bool' else '0'};\n      }}\n")
        elif ret == "strlist":
            jt = "List<String>"
            body = ("      final List<String> _result = new ArrayList<String>(_cursor.getCount());\n      while(_cursor.moveToNext()) {\n"
                    "        final String _item;\n        if (_cursor.isNull(0)) {\n          _item = null;\n        } else {\n          _item = _cursor.getString(0);\n        }\n        _result.add(_item);\n      }\n")
        n = len(order)
        head = f"""    final String _sql = "{q}";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, {n});
    int _argIndex = 1;
    {binds}
"""
        if wrap is None:
            self.methods.append(f"""  @Override
  public {jt} {name}({sig}) {{
{head}    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {{
{body}      return _result;
    }} finally {{
      _cursor.close();
      _statement.release();
    }}
  }}""")
            return
        tabs = ", ".join(f'"{t}"' for t in tables)
        if wrap == "livedata":
            self.imports.add("androidx.lifecycle.LiveData")
            rt = f"LiveData<{jt}>"
            start = f"return __db.getInvalidationTracker().createLiveData(new String[] {{{tabs}}}, false, new Callable<{jt}>() {{"
            end = "      @Override\n      protected void finalize() {\n        _statement.release();\n      }\n    });"
        elif wrap == "rx2obs":
            self.imports.add("androidx.room.RxRoom"); self.imports.add("io.reactivex.Observable")
            rt = f"Observable<{jt}>"
            start = f"return RxRoom.createObservable(__db, false, new String[] {{{tabs}}}, new Callable<{jt}>() {{"
            end = "      @Override\n      protected void finalize() {\n        _statement.release();\n      }\n    });"
        elif wrap in ("rx3obs", "rx3flow"):
            self.imports.add("androidx.room.rxjava3.RxRoom")
            cls = "Observable" if wrap == "rx3obs" else "Flowable"
            self.imports.add(f"io.reactivex.rxjava3.core.{cls}")
            rt = f"{cls}<{jt}>"
            start = f"return RxRoom.create{cls}(__db, false, new String[] {{{tabs}}}, new Callable<{jt}>() {{"
            end = "      @Override\n      protected void finalize() {\n        _statement.release();\n      }\n    });"
        self.imports.add("java.util.concurrent.Callable")
        body2 = body.replace("\n      ", "\n        ")
        self.methods.append(f"""  @Override
  public {rt} {name}({sig}) {{
{head}    {start}
      @Override
      @Nullable
      public {jt} call() throws Exception {{
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {{
  {body2}        return _result;
        }} finally {{
          _cursor.close();
        }}
      }}

{end}
  }}""")

    def raw(self, text):
        self.methods.append(text)

    def emit(self, ents, header):
        imps = {"android.database.Cursor", "androidx.annotation.NonNull", "androidx.annotation.Nullable",
                "androidx.room.RoomDatabase", "androidx.room.RoomSQLiteQuery", "androidx.room.util.CursorUtil",
                "androidx.room.util.DBUtil", "androidx.sqlite.db.SupportSQLiteStatement", "java.util.ArrayList",
                "java.util.Collections", "java.util.List"} | self.imports
        for e in ents:
            imps |= set(e.imports)
        if self.iface_import:
            imps.add(self.iface_import)
        txt = "package " + self.pkg + ";\n\n" + "".join(f"import {i};\n" for i in sorted(imps)) + "\n"
        txt += header
        rel = "extends" if self.extends else "implements"
        txt += f"public final class {self.name} {rel} {self.iface} {{\n  private final RoomDatabase __db;\n\n"
        convs = sorted({k.split(":")[1] for e in ents for (_, k, _, _) in e.all_cols() if k.startswith("tc:") or k.startswith("tci:")})
        txt += "".join(f"  private final {c} __{lc(c)} = new {c}();\n\n" for c in convs)
        txt += "".join(f"  {f}\n\n" for f in self.fields)
        txt += f"  public {self.name}(@NonNull final RoomDatabase __db) {{\n" + ("    super();\n" if False else "") + "    this.__db = __db;\n" + "\n".join(self.ctor) + "\n  }\n\n"
        txt += "\n\n".join(self.methods)
        txt += "\n\n  @NonNull\n  public static List<Class<?>> getRequiredConverters() {\n    return Collections.emptyList();\n  }\n}\n"
        return txt
