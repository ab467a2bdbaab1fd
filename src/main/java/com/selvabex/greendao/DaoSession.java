/*
 * Builds a greenDAO session that holds one DAO for each of the four entity tables. The constructor
 * copies each DAO's config from the map and gives the copy an identity scope of the requested
 * type. It then builds the DAO on that copy with this session and registers it under its entity
 * class, so the base session can route generic calls by entity type. clear() empties all four
 * identity caches, and the getters return the DAO instances made in the constructor.
 */
package com.selvabex.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adminDbDaoConfig;
    private final DaoConfig keyValueDbDaoConfig;
    private final DaoConfig mainIndexDaoConfig;
    private final DaoConfig userDaoConfig;

    private final AdminDbDao adminDbDao;
    private final KeyValueDbDao keyValueDbDao;
    private final MainIndexDao mainIndexDao;
    private final UserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each session works on its own copy of the config, so the identity scope set up on the
        // next line belongs to this session alone rather than to the map entry other sessions may
        // share.
        adminDbDaoConfig = daoConfigMap.get(AdminDbDao.class).clone();
        adminDbDaoConfig.initIdentityScope(type);

        keyValueDbDaoConfig = daoConfigMap.get(KeyValueDbDao.class).clone();
        keyValueDbDaoConfig.initIdentityScope(type);

        mainIndexDaoConfig = daoConfigMap.get(MainIndexDao.class).clone();
        mainIndexDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        adminDbDao = new AdminDbDao(adminDbDaoConfig, this);
        keyValueDbDao = new KeyValueDbDao(keyValueDbDaoConfig, this);
        mainIndexDao = new MainIndexDao(mainIndexDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        registerDao(AdminDb.class, adminDbDao);
        registerDao(KeyValueDb.class, keyValueDbDao);
        registerDao(MainIndex.class, mainIndexDao);
        registerDao(User.class, userDao);
    }
    
    /**
     * Drops cached entity objects from all four identity scopes without touching any rows, so
     * later loads build fresh objects from the database.
     */
    public void clear() {
        adminDbDaoConfig.clearIdentityScope();
        keyValueDbDaoConfig.clearIdentityScope();
        mainIndexDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public AdminDbDao getAdminDbDao() {
        return adminDbDao;
    }

    public KeyValueDbDao getKeyValueDbDao() {
        return keyValueDbDao;
    }

    public MainIndexDao getMainIndexDao() {
        return mainIndexDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

}
