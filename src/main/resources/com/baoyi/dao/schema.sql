CREATE TABLE IF NOT EXISTS hairs (
    hairsid INT AUTO_INCREMENT PRIMARY KEY,
    title VARCHAR(255),
    contents VARCHAR(255),
    picdate VARCHAR(32),
    picpath VARCHAR(512),
    praisetime INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS praiset (
    mk_pidpraiset INT AUTO_INCREMENT PRIMARY KEY,
    fk_hairsid INT,
    praisetime INT DEFAULT 0
);
CREATE TABLE IF NOT EXISTS questionnaire (
    id INT AUTO_INCREMENT PRIMARY KEY,
    packagename VARCHAR(255),
    question VARCHAR(1024),
    answer VARCHAR(1024),
    addtime BIGINT
);
