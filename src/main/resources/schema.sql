CREATE DATABASE IF NOT EXISTS los;
USE los;

CREATE TABLE IF NOT EXISTS leads (
	id INT AUTO_INCREMENT PRIMARY KEY,
	status VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS lead_status_master (
	id INT PRIMARY KEY,
	status VARCHAR(50) NOT NULL
);

INSERT IGNORE INTO lead_status_master (id, status) VALUES (3, 'Rejected'), (4, 'Disbursed');
